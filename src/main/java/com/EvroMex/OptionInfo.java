/*
 * A bare holder passed between Option and AcOption; play_style 1 means smooth.
 */
package com.EvroMex;

/**
 * The user's options, as Option reads and saves them.
 */
public class OptionInfo {
	public boolean IsScaleFitCenter;
	public int play_style;
	public boolean IsAuto;
	public boolean IsPassword;
	public String Password;
}
