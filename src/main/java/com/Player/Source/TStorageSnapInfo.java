/*
 * Holds a 7 by 4 grid of item slots, null until filled.
 */
package com.Player.Source;

public class TStorageSnapInfo {
	public TStorageSnapItemInfo[][] m_StorageSnapItem = new TStorageSnapItemInfo[7][4];
}
