/*
 * Declares no members; an instance holds no state.
 */
package com.Player.Source;

public class TSystermInfo {
}
