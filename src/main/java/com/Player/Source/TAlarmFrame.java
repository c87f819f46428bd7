/*
 * One alarm's fields; PlayerCore copies each into its shared LastAlarmFrame.
 */
package com.Player.Source;

public class TAlarmFrame {
	public String Address;
	public int Port;
	public int Channel;
	public int nAlarmType;
}
