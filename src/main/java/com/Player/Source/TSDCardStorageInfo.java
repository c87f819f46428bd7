/*
 * Declares a type with nothing in it to store.
 */
package com.Player.Source;

public class TSDCardStorageInfo {
}
