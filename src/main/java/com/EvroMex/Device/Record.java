/*
 * A holder of nine public string fields, read both directly and through the getters; SaveRecord
 * and ReadXML write and read each field as an XML attribute of the same name.
 */
package com.EvroMex.Device;

/**
 * One device: a saved device of History.xml, or the device of one live window (Playbacks.xml).
 * Record() is an empty window: empty strings, port "0" and channel "0".
 */
public class Record {
	public String Address = "";
	public String Port = "0";
	public String ShowName = "";
	public String UserName = "";
	public String Password = "";
	public String MaxChannel = "";
	/**
	 * Kept as text; a tap in DeviceList parses it with Integer.parseInt, so it must hold digits
	 * there.
	 */
	public String CurrentC = "0";
	public String Channels = "";
	public String time = "";

	public Record() {
	}

	/**
	 * Leaves Channels empty for callers that have no channel list.
	 */
	public Record(int id, String address, String port, String showName, String userName,
			String password, String maxChannel, String currentC, String time) {
		this(id, address, port, showName, userName, password, maxChannel, currentC, "", time);
	}

	/**
	 * id is not stored; a Record's place in its list is its only index.
	 */
	public Record(int id, String address, String port, String showName, String userName,
			String password, String maxChannel, String currentC, String channels, String time) {
		Address = address;
		Port = port;
		ShowName = showName;
		UserName = userName;
		Password = password;
		MaxChannel = maxChannel;
		CurrentC = currentC;
		Channels = channels;
		this.time = time;
	}

	public String getAd() {
		return Address;
	}

	public String getPt() {
		return Port;
	}

	public String getSn() {
		return ShowName;
	}

	public String getUn() {
		return UserName;
	}

	public String getPw() {
		return Password;
	}

	public String getMC() {
		return MaxChannel;
	}

	public String getCurrentC() {
		return CurrentC;
	}

	public String getChannels() {
		return Channels;
	}

	public String getTime() {
		return time;
	}
}
