/*
 * Declares a type with no members, so it holds nothing.
 */
package com.Player.Source;

public class TDeviceInfor_SHTL {
}
