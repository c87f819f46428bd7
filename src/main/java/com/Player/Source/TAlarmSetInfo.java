/*
 * An empty type with no state; instances carry no data.
 */
package com.Player.Source;

public class TAlarmSetInfo {
}
