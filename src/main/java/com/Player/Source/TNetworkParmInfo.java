/*
 * Holds no fields and defines no methods of its own.
 */
package com.Player.Source;

public class TNetworkParmInfo {
}
