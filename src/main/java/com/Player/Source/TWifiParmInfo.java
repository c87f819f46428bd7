/*
 * A memberless class, carrying no data of its own.
 */
package com.Player.Source;

public class TWifiParmInfo {
}
