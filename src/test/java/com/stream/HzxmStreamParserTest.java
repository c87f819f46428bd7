/*
 * Robolectric tests of HzxmStreamParser: saving and reading the snap and record schedules, and a
 * full session against FakeRecorder. The session runs Prepare, which logs in, then
 * GetNextVideoFrame until a frame comes, then Stop and Cleanup, with GetStatus checked at each
 * step. A parser built without arguments must refuse Prepare and never contact the recorder.
 */
package com.stream;

import static org.junit.Assert.*;

import com.EvroMex.FakeRecorder;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TStorageSnapInfo;
import com.Player.Source.TStorageSnapItemInfo;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HzxmStreamParserTest {
	private static TStorageSnapInfo schedule(int base) {
		TStorageSnapInfo s = new TStorageSnapInfo();
		// 28 items fill a 7 x 4 array row by row, item i at [i / 4][i % 4], and every field gets
		// its own value. For example item 5 with base 1000 sits at [1][1] and holds 1050 to 1054.
		for (int i = 0; i < 28; i++) {
			TStorageSnapItemInfo t = s.m_StorageSnapItem[i / 4][i % 4] = new TStorageSnapItemInfo();
			int v = base + i * 10;
			t.starttime = v; t.endtime = v + 1; t.bnormal = v + 2; t.balarm = v + 3; t.bdetech = v + 4;
		}
		return s;
	}

	private static void assertSchedule(int base, TStorageSnapInfo s) {
		for (int i = 0; i < 28; i++) {
			TStorageSnapItemInfo t = s.m_StorageSnapItem[i / 4][i % 4];
			int v = base + i * 10;
			assertArrayEquals("item " + i, new int[] { v, v + 1, v + 2, v + 3, v + 4 },
					new int[] { t.starttime, t.endtime, t.bnormal, t.balarm, t.bdetech });
		}
	}

	@Test
	public void snapAndRecordSchedulesComeBackAsTheir28Items() {
		HzxmStreamParser p = new HzxmStreamParser(4);
		// 0 means the schedule was accepted for channel 1.
		assertEquals(0, p.SetStorSnapInfo(1, schedule(1000)));
		TStorageSnapInfo snap = p.GetStorSnapInfo(1);
		assertEquals(0, p.SetStorRecordInfo(1, schedule(2000)));
		TStorageSnapInfo record = p.GetStorRecordInfo(1);
		// Both schedules are checked only after both were set, so saving the record schedule must
		// not overwrite the snap schedule.
		assertSchedule(1000, snap);
		assertSchedule(2000, record);
		p.Cleanup();
	}

	@Test
	public void sessionLogsInGivesFramesAndStops() throws Exception {
		try (FakeRecorder rec = new FakeRecorder()) {
			HzxmStreamParser p = new HzxmStreamParser(4);
			assertEquals(0, p.Prepare("127.0.0.1", rec.port(), "admin", "pw", 2, 1, "m"));
			// Status 1 right after Prepare is the connected state, before any frame arrives.
			assertEquals(1, p.GetStatus());
			FakeRecorder.waitFor("login", () -> rec.lines.contains("LOGIN admin 2 1"));
			// A direct buffer of 352 * 288 * 4 bytes, enough for one frame at four bytes a pixel.
			ByteBuffer buf = ByteBuffer.allocateDirect(352 * 288 * 4);
			TSourceFrame[] f = new TSourceFrame[1];
			// The one-element array carries the frame out of the lambda, which can only assign to
			// effectively final variables.
			FakeRecorder.waitFor("frame", () -> (f[0] = p.GetNextVideoFrame(buf)) != null);
			assertEquals(352, f[0].iWidth);
			assertEquals(288, f[0].iHeight);
			p.Stop();
			// Stop leaves status 2, which is not the status 0 of a parser that never started.
			assertEquals(2, p.GetStatus());
			p.Cleanup();
		}
	}

	@Test
	public void noArgumentInstanceHasNoParser() throws Exception {
		try (FakeRecorder rec = new FakeRecorder()) {
			HzxmStreamParser p = new HzxmStreamParser();
			// Without arguments Prepare returns -1, the status stays 0 and the recorder logs no
			// line, so no connection was made.
			assertEquals(-1, p.Prepare("127.0.0.1", rec.port(), "admin", "pw", 0, 1, "m"));
			assertEquals(0, p.GetStatus());
			assertTrue(rec.lines.isEmpty());
		}
	}
}
