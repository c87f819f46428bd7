/*
 * An empty class; constructing it gives an object without state.
 */
package com.Player.Source;

public class TDvrInfoSetting {
}
