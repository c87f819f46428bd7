/*
 * Declares an empty type: no fields, no methods, no behaviour.
 */
package com.Player.Source;

public class Date_Time {
}
