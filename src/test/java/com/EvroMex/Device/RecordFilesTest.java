/*
 * Round-trips three records through SaveRecord and ReadRecord in a new temp folder per run, and
 * checks that a missing or empty file reads as an empty list.
 */
package com.EvroMex.Device;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RecordFilesTest {
	private static final String DIR = System.getProperty("java.io.tmpdir") + "/records" + System.nanoTime();

	private static String[] fields(Record r) {
		return new String[] { r.Address, r.Port, r.ShowName, r.UserName, r.Password, r.MaxChannel,
				r.CurrentC, r.getChannels(), r.time };
	}

	@Test
	public void listWrittenIntoMissingFolderReadsBackWhole() {
		String path = DIR + "/new/History.xml";
		List<Record> list = Arrays.asList(
				new Record(0, "10.0.0.1", "34567", " Gate ", "admin", "p&<\"w", "16", "3", "1,2", "2024-01-02 03:04:05"),
				new Record(1, "host", "", "", "", "", "", "", ""),
				new Record());
		SaveRecord.saveRecordXml(path, list);
		List<Record> back = ReadRecord.readHistoryRecord(path);
		assertEquals(3, back.size());
		for (int i = 0; i < 3; i++) {
			// Compared field by field because Record has no equals.
			assertArrayEquals(fields(list.get(i)), fields(back.get(i)));
		}
	}

	@Test
	public void missingOrEmptyFileGivesEmptyList() throws Exception {
		assertTrue(ReadRecord.readHistoryRecord(DIR + "/none.xml").isEmpty());
		File empty = new File(DIR, "empty.xml");
		empty.getParentFile().mkdirs();
		empty.createNewFile();
		assertTrue(ReadRecord.readHistoryRecord(empty.getPath()).isEmpty());
	}
}
