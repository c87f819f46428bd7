/*
 * Empty type with no members; any instance is stateless.
 */
package com.Player.Source;

public class TLHistoryGPSData_SHTL {
}
