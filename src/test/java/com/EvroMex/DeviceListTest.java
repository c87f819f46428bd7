/*
 * Drives the device list under Robolectric: one test goes from the live screen through the list
 * and Settings and back, then checks the new device is listed and a tap on it logs the live screen
 * in to a local FakeRecorder; the other seeds two records and checks what a long press sends to
 * Settings and copies into StreamData.
 */
package com.EvroMex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.*;

import com.EvroMex.Device.Record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
	private void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	// A device added through Settings is listed; a tap on it plays it on the live screen.
	@Test
	public void addedDevicePickedPlays() throws Exception {
		// Clears statics and saved files so no device from another test is listed.
		FakeRecorder.resetApp();
		try (FakeRecorder rec = new FakeRecorder()) {
			ActivityController<Live4Preview> c = Robolectric.buildActivity(Live4Preview.class).setup();
			Live4Preview live = c.get();
			live.findViewById(R.id.settings).performClick();
			IntentForResult toList = shadowOf(live).getNextStartedActivityForResult();
			assertEquals(2, toList.requestCode);
			ActivityController<DeviceList> lc = Robolectric.buildActivity(DeviceList.class, toList.intent).setup();
			DeviceList list = lc.get();
			list.findViewById(R.id.btnAdd).performClick();
			Intent add = shadowOf(list).getNextStartedActivity();
			assertEquals(-1, add.getIntExtra("Param", 0));
			Settings s = Robolectric.buildActivity(Settings.class, add).setup().get();
			type(s, R.id.descriptions, "Gate");
			type(s, R.id.address, "127.0.0.1");
			// The recorder's port, so the live screen later connects to it.
			type(s, R.id.port, "" + rec.port());
			type(s, R.id.userid, "admin");
			s.findViewById(R.id.back).performClick();
			assertTrue(s.isFinishing());
			// Pausing and resuming re-runs onResume, which rebuilds the adapter from
			// myHistoryRecList.
			lc.pause().resume();
			ListView lv = (ListView) list.findViewById(R.id.lvDevice);
			assertEquals(1, lv.getAdapter().getCount());
			assertEquals("Gate", lv.getAdapter().getItem(0));
			StreamData.myHistoryRecList.get(0).CurrentC = "3";
			lv.performItemClick(null, 0, 0);
			assertTrue(list.isFinishing());
			// DeviceList sets no result, so Android would deliver RESULT_CANCELED; the test hands
			// the live screen the same.
			shadowOf(live).receiveResult(toList.intent, Activity.RESULT_CANCELED, null);
			// The awaited line carries the typed user and the channel 3 set on the record before
			// the tap.
			FakeRecorder.waitFor("login", () -> rec.lines.contains("LOGIN admin 3 1"));
			assertEquals("Gate", ((TextView) live.findViewById(R.id.tvwAddressShow)).getText().toString());
			c.pause().stop().destroy();
		}
	}

	// A long press opens Settings on its row, the record copied into StreamData's current device.
	@Test
	public void longPressEditsRow() {
		FakeRecorder.resetApp();
		// The first argument is not stored, so list order decides rows: Gate, added second, is row
		// 1.
		StreamData.myHistoryRecList.add(new Record(1, "10.0.0.2", "9000", "Yard", "u", "p", "8", "0", ""));
		StreamData.myHistoryRecList.add(new Record(0, "10.0.0.1", "8000", "Gate", "admin", "pw", "4", "0", ""));
		DeviceList list = Robolectric.buildActivity(DeviceList.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lvDevice);
		assertEquals("Gate", lv.getAdapter().getItem(1));
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals(Settings.class.getName(), edit.getComponent().getClassName());
		assertEquals(1, edit.getIntExtra("Param", -1));
		// setCurrent copied row 1's fields, joined here in this order.
		assertEquals("10.0.0.1 8000 admin pw Gate 4", StreamData.ADDRESS + " " + StreamData.PORT + " "
				+ StreamData.USERID + " " + StreamData.PASSWORD + " " + StreamData.SHOWNAME + " " + StreamData.MaxChannel);
	}
}
