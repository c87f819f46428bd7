/*
 * Empty type; nothing to configure or read on it.
 */
package com.Player.Source;

public class TVideoFile {
}
