/*
 * Robolectric tests of the Settings screen that adds a device or edits one from the history list.
 * @Before sends the History.xml and Playbacks.xml paths in StreamData to a new temp folder, so a
 * test never touches the app's own files; @After puts the old paths back. Tests fill the static
 * record lists and current-device fields in StreamData directly, open Settings with a "Param"
 * extra, type into the fields, press the save button, and then read the XML files back with
 * ReadRecord.
 */
package com.EvroMex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.EvroMex.Device.ReadRecord;
import com.EvroMex.Device.Record;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private String history, playbacks;

	@Before
	public void files() {
		FakeRecorder.resetApp();
		history = StreamData.RecordXmlname;
		playbacks = StreamData.PlaybacksXmlname;
		// System.nanoTime makes the folder unique per test, so a file left by one test never
		// satisfies another's exists() check.
		String dir = System.getProperty("java.io.tmpdir") + "/settings" + System.nanoTime() + "/";
		StreamData.RecordXmlname = dir + "History.xml";
		StreamData.PlaybacksXmlname = dir + "Playbacks.xml";
	}

	@After
	public void restore() {
		StreamData.RecordXmlname = history;
		StreamData.PlaybacksXmlname = playbacks;
	}

	private static Settings open(int param) {
		// Param -1 opens an empty form for adding; a value of 0 or more is the index of the
		// history record to edit, so 1 below is gate.
		return Robolectric.buildActivity(Settings.class, new Intent().putExtra("Param", param)).setup().get();
	}

	/**
	 * Sets the text of the EditText with the given id.
	 */
	private static void enter(Settings s, int id, String text) {
		((EditText) s.findViewById(id)).setText(text);
	}

	private static void add(Settings s, String port, String name, String address) {
		enter(s, R.id.port, port);
		enter(s, R.id.descriptions, name);
		enter(s, R.id.address, address);
		s.findViewById(R.id.back).performClick();
	}

	/**
	 * A refused entry must show the given message, keep the screen open, leave the one seeded
	 * record alone and write no History.xml.
	 */
	private static void refused(Settings s, String port, String name, String address, int message) {
		add(s, port, name, address);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(s.getString(message), shadowOf(d).getMessage().toString());
		d.dismiss();
		assertFalse(s.isFinishing());
		assertEquals(1, StreamData.myHistoryRecList.size());
		assertFalse(new File(StreamData.RecordXmlname).exists());
	}

	@Test
	public void addRefusesEachBadInputThenSavesFirst() {
		// One existing record, named Old, so a duplicate name can be tried below.
		StreamData.myHistoryRecList.add(new Record(0, "10.0.0.9", "80", "Old", "u", "p", "4", "0", "t"));
		Settings s = open(-1);
		refused(s, "", "Gate", "10.0.0.1", R.string.SettingPortErro);
		// "8o" holds a letter o, so a port that is not all digits is refused like an empty one.
		refused(s, "8o", "Gate", "10.0.0.1", R.string.SettingPortErro);
		refused(s, "80", "  ", "10.0.0.1", R.string.SettingTitleErro);
		refused(s, "80", "Gate", "", R.string.SettingServerErro);
		// A name already in the history list is refused even with a new address.
		refused(s, "80", "Old", "10.0.0.1", R.string.SettingExistErro);
		add(s, "8000", "Gate", "10.0.0.1");
		assertTrue(s.isFinishing());
		List<Record> saved = ReadRecord.readHistoryRecord(StreamData.RecordXmlname);
		// The new record is saved first, ahead of the existing one.
		assertEquals(2, saved.size());
		Record r = saved.get(0);
		assertArrayEquals(new String[] { "Gate", "10.0.0.1", "8000", "Old" },
				new String[] { r.ShowName, r.Address, r.Port, saved.get(1).ShowName });
	}

	@Test
	public void editIsReadOnlyUntilEditCancelRestoresOkSavesFirst() {
		Record yard = new Record(0, "10.0.0.2", "81", "Yard", "u", "p", "4", "0", "t1");
		Record gate = new Record(1, "10.0.0.1", "80", "Gate", "admin", "pw", "8", "0", "t2");
		StreamData.myHistoryRecList.addAll(Arrays.asList(yard, gate));
		// The matching playback record uses a CurrentC of 5, which must survive the edit; the
		// second entry is an empty Record.
		StreamData.myPlaybacksRecList.addAll(Arrays.asList(
				new Record(0, "10.0.0.1", "80", "Gate", "admin", "pw", "8", "5", "t3"), new Record()));
		// These static fields describe the device currently on screen and must follow the edit
		// too.
		StreamData.ADDRESS = "10.0.0.1";
		StreamData.PORT = "80";
		StreamData.USERID = "admin";
		StreamData.PASSWORD = "pw";
		StreamData.SHOWNAME = "Gate";
		StreamData.MaxChannel = "8";
		Settings s = open(1);
		EditText name = s.findViewById(R.id.descriptions);
		assertEquals("Gate", name.getText().toString());
		// Edit mode opens read-only; the edit button makes the fields focusable, and Cancel puts
		// back the text and the read-only state.
		assertFalse(name.isFocusable());
		s.findViewById(R.id.edit).performClick();
		assertTrue(name.isFocusable());
		name.setText("Other");
		s.findViewById(R.id.Cancel).performClick();
		assertEquals("Gate", name.getText().toString());
		assertFalse(name.isFocusable());

		s.findViewById(R.id.edit).performClick();
		add(s, "90", "Front", "10.0.0.7");
		assertFalse(name.isFocusable());
		// The edited gate object moves ahead of yard, so the list now equals gate then yard with
		// gate's fields changed in place.
		assertEquals(Arrays.asList(gate, yard), StreamData.myHistoryRecList);
		List<Record> saved = ReadRecord.readHistoryRecord(StreamData.RecordXmlname);
		Record p = ReadRecord.readHistoryRecord(StreamData.PlaybacksXmlname).get(0);
		// The history, the matching playback entry and the current-device fields all take the new
		// name, address and port, while the playback keeps its channel 5.
		assertArrayEquals(new String[] { "Front", "Yard", "10.0.0.7", "90", "Front", "5", "10.0.0.7", "90", "Front" },
				new String[] { saved.get(0).ShowName, saved.get(1).ShowName, p.Address, p.Port, p.ShowName,
						p.CurrentC, StreamData.ADDRESS, StreamData.PORT, StreamData.SHOWNAME });
	}
}
