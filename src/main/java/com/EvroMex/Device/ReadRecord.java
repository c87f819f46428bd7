/*
 * Opens the file and hands the stream to ReadXML; try-with-resources closes it even when parsing
 * fails, and any open or close error gives an empty list.
 */
package com.EvroMex.Device;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ReadRecord {
	/**
	 * Reads the record file at path through ReadXML; a missing file gives an empty list.
	 */
	public static ArrayList<Record> readHistoryRecord(String path) {
		try (FileInputStream input = new FileInputStream(path)) {
			return ReadXML.ReadoutXML(input);
		} catch (IOException e) {
			return new ArrayList<Record>();
		}
	}
}
