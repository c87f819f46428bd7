/*
 * No fields or methods; only its type name is usable.
 */
package com.Player.Source;

public class TGprsFrame_SHTL {
}
