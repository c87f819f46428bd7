/*
 * Five int fields per item, each zero until assigned.
 */
package com.Player.Source;

public class TStorageSnapItemInfo {
	public int starttime;
	public int endtime;
	public int bnormal;
	public int balarm;
	public int bdetech;
}
