/*
 * Empty class; its instances differ only by identity.
 */
package com.Player.Source;

public class TPushSyncResult {
}
