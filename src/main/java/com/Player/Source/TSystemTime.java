/*
 * An empty class declaring no fields and no methods.
 */
package com.Player.Source;

public class TSystemTime {
}
