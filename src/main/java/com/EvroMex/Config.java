/*
 * Folder PlayerCore.SetSnapVideo writes recordings into; FakeRecorder.resetApp reassigns it.
 */
package com.EvroMex;

public class Config {
	public static String ReadyVideo = "//sdcard//video//";
}
