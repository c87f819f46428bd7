/*
 * Robolectric tests that drive the live preview screen against a FakeRecorder, which logs each
 * command it receives as a text line such as "LOGIN admin 5 1" and can drop the connection or push
 * status and alarm messages. Every test goes through live(). It resets the app, optionally saves
 * window 0 as a device, sets up the activity, waits for the play status, runs the body and always
 * tears the activity and player down. Playback runs off the test thread, so every check after an
 * action polls through FakeRecorder.waitFor instead of asserting at once.
 */
package com.EvroMex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.EvroMex.Device.ReadRecord;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Live4PreviewPlayTest {
	/**
	 * Lets each test body use both the recorder and the started activity; it declares Exception so
	 * bodies can call waitFor and do file I/O directly.
	 */
	interface Body {
		void run(FakeRecorder r, Live4Preview a) throws Exception;
	}

	/** The live screen with window 0 saved as the recorder's device on channel ch (no device if ch < 0), auto-played. */
	static void live(int ch, Body body) throws Exception {
		// Reset comes before the recorder and activity are built, so a test that calls live()
		// twice, as the first one does, starts each run from a fresh app state.
		FakeRecorder.resetApp();
		try (FakeRecorder r = new FakeRecorder()) {
			if (ch >= 0) {
				r.saveWindow("Gate", ch);
			}
			ActivityController<Live4Preview> c = Robolectric.buildActivity(Live4Preview.class).setup();
			try {
				if (ch >= 0) {
					// Only a saved device auto-plays; with ch < 0 there is nothing to wait for,
					// and waiting would only time out.
					status(c.get(), R.string.play);
				}
				body.run(r, c.get());
			} finally {
				// This is in finally so the lifecycle ends and window 0's player is stopped even
				// when an assertion in the body fails.
				c.pause().stop().destroy();
				c.get().mPlayerCore[0].Stop();
			}
		}
	}

	static void status(Live4Preview a, int id) throws Exception {
		// waitFor takes a label for its failure report and a condition it polls until the status
		// bar text equals the resource string.
		FakeRecorder.waitFor(a.getString(id), () -> a.mStatusBar.getText().toString().equals(a.getString(id)));
	}

	static void toast(Live4Preview a, int id) throws Exception {
		FakeRecorder.waitFor(a.getString(id), () -> a.getString(id).equals(ShadowToast.getTextOfLatestToast()));
	}

	static void click(Live4Preview a, int id) {
		a.findViewById(id).performClick();
	}

	static void touch(View v, int action) {
		// The touch is at (0, 0) with zero down and event times; only the action matters to the
		// views under test.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	static long logins(FakeRecorder r) {
		// Each connect or replay of the window shows up as one more LOGIN line, so this count
		// tells a replay from a still-running session.
		return r.lines.stream().filter(l -> l.startsWith("LOGIN")).count();
	}

	static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void playShowsFramesAndWithoutDeviceOpensDeviceList() throws Exception {
		live(5, (r, a) -> {
			// The saved channel 5 appears as the second number of the LOGIN line.
			FakeRecorder.waitFor("login", () -> r.lines.contains("LOGIN admin 5 1"));
			FakeRecorder.waitFor("frame", () -> a.mImageView[0].getDrawable() instanceof BitmapDrawable);
			Bitmap b = ((BitmapDrawable) a.mImageView[0].getDrawable()).getBitmap();
			// 352 x 288 is the frame size the recorder delivers, decoded into the window's bitmap.
			assertEquals(352, b.getWidth());
			assertEquals(288, b.getHeight());
		});
		live(-1, (r, a) -> {
			click(a, R.id.play);
			// With no device saved, Play opens DeviceList for a result with request code 2 instead
			// of connecting.
			IntentForResult i = shadowOf(a).getNextStartedActivityForResult();
			assertEquals(DeviceList.class.getName(), i.intent.getComponent().getClassName());
			assertEquals(2, i.requestCode);
		});
	}

	@Test
	public void recordMakesFileAndRecMarkerStopIsRefusedWhileRecording() throws Exception {
		live(0, (r, a) -> {
			click(a, R.id.live_record);
			// Robolectric starts with external storage unmounted, so the first press must be
			// refused with NoSdcard.
			toast(a, R.string.NoSdcard);
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			View rec = a.findViewById(R.id.txtV1);
			click(a, R.id.live_record);
			FakeRecorder.waitFor("REC", () -> rec.getVisibility() == View.VISIBLE);
			// Starting a recording creates exactly one file under Config.ReadyVideo, and frames
			// are then appended to it.
			File[] video = new File(Config.ReadyVideo).listFiles();
			assertEquals(1, video.length);
			FakeRecorder.waitFor("recorded frames", () -> video[0].length() > 0);
			click(a, R.id.pause);
			toast(a, R.string.closerecord);
			// Pause is refused with closerecord while recording, and the player state is still 1,
			// which this class treats as playing.
			assertEquals(1, a.mPlayerCore[0].GetPlayerState());
			click(a, R.id.live_record);
			FakeRecorder.waitFor("REC off", () -> rec.getVisibility() == View.GONE);
			click(a, R.id.pause);
			status(a, R.string.stop);
			click(a, R.id.live_record);
			// Once stopped, recording is refused with only_play_record, because it needs a live
			// stream.
			toast(a, R.string.only_play_record);
		});
	}

	@Test
	public void clearStopsAndEmptiesTheConnection() throws Exception {
		live(0, (r, a) -> {
			click(a, R.id.imgBtnClear);
			status(a, R.string.stop);
			click(a, R.id.play);
			// After the window is cleared, Play has no address to reach, so it fails without a
			// second LOGIN.
			status(a, R.string.connectserverfail);
			assertEquals(1, logins(r));
		});
	}

	@Test
	public void snapshotWritesJpegWithMessagesForNoCardFullCardNotPlaying() throws Exception {
		live(0, (r, a) -> {
			click(a, R.id.snap);
			toast(a, R.string.NoSdcard);
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			click(a, R.id.snap);
			toast(a, R.string.EmptySdcard);
			// Mounted storage with no registered stats reports EmptySdcard; 100 blocks with 50
			// free and 50 available give room for the snapshot.
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 50);
			click(a, R.id.snap);
			toast(a, R.string.savetips);
			File dir = new File(StreamData.ALBUM_PATH);
			// Waiting for more than two bytes makes sure both marker bytes can be read below.
			FakeRecorder.waitFor("jpeg", () -> dir.list() != null && dir.list().length > 0 && dir.listFiles()[0].length() > 2);
			try (FileInputStream in = new FileInputStream(dir.listFiles()[0])) {
				// A JPEG file starts with 0xFF 0xD8, read here as two bytes combined into one int.
				assertEquals(0xFFD8, in.read() << 8 | in.read());
			}
			click(a, R.id.pause);
			status(a, R.string.stop);
			click(a, R.id.snap);
			toast(a, R.string.nopictips);
		});
	}

	@Test
	public void channelButtonReplaysItsChannelSwitchPagesBy8PtzReachesDevice() throws Exception {
		live(0, (r, a) -> {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// Recording is started so the next check shows that pressing a channel button already
			// leaves snap-video mode before the release acts.
			click(a, R.id.live_record);
			View ch3 = a.findViewById(R.id.ch3);
			touch(ch3, MotionEvent.ACTION_DOWN);
			assertFalse(a.mPlayerCore[0].GetIsSnapVideo());
			touch(ch3, MotionEvent.ACTION_UP);
			// Channel buttons are 1-based on screen while the login carries one less, so ch3 logs
			// in on 2.
			FakeRecorder.waitFor("channel 3", () -> r.lines.contains("LOGIN admin 2 1"));
			FakeRecorder.waitFor("playing", () -> a.mPlayerCore[0].GetPlayerState() == 1);
			View up = a.findViewById(R.id.imgbtnUp);
			touch(up, MotionEvent.ACTION_DOWN);
			touch(up, MotionEvent.ACTION_UP);
			FakeRecorder.waitFor("ptz release", () -> r.lines.contains("PTZ 0 5 2"));
			// Pressing up sends "PTZ 9 5 2" and releasing sends "PTZ 0 5 2"; the index check
			// proves the release line comes directly after the press.
			assertEquals(r.lines.indexOf("PTZ 0 5 2") - 1, r.lines.indexOf("PTZ 9 5 2"));
			click(a, R.id.changeChannelbtn);
			Button ch1 = a.findViewById(R.id.ch1);
			assertEquals("9", ch1.getText().toString());
			// The page button moves the eight buttons to channels 9-16, so ch1 now reads 9 and ch8
			// reads 16.
			assertEquals("16", ((Button) a.findViewById(R.id.ch8)).getText().toString());
			touch(ch1, MotionEvent.ACTION_DOWN);
			touch(ch1, MotionEvent.ACTION_UP);
			// The same minus-one rule applies on the second page: button 9 logs in on 8.
			FakeRecorder.waitFor("channel 9", () -> r.lines.contains("LOGIN admin 8 1"));
		});
	}

	@Test
	public void statusReplaysOnNetworkErrorStopsOnPasswordErrorRetriesRefusedConnection() throws Exception {
		live(0, (r, a) -> {
			// A dropped connection shows networkerro, and the screen then replays on its own,
			// giving a second LOGIN.
			r.drop();
			status(a, R.string.networkerro);
			FakeRecorder.waitFor("replay", () -> logins(r) >= 2);
			status(a, R.string.play);
			// A status of -1 from the device is shown as a password-error dialog and stops play
			// rather than retrying.
			r.send("STATUS -1");
			FakeRecorder.waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals(a.getString(R.string.passworderro), dialog());
			status(a, R.string.stop);
			r.close();
			click(a, R.id.play);
			status(a, R.string.connectserverfail);
			// With the recorder closed the port refuses connections; reopening a listener on that
			// same port lets the screen's retry connect and reach play.
			try (ServerSocket s = new ServerSocket(r.port(), 50, InetAddress.getByName("127.0.0.1"))) {
				status(a, R.string.play);
			}
		});
	}

	@Test
	public void alarmButtonShowsNoAlarmThenTheDevicesAlarm() throws Exception {
		live(0, (r, a) -> {
			click(a, R.id.alarm);
			toast(a, R.string.no_alarm);
			// The pushed alarm must light the bell and fill the dialog with the device address,
			// port, "CH04" and the motion-detect text checked below.
			r.send("ALARM 2 3");
			View bell = a.findViewById(R.id.alarm);
			FakeRecorder.waitFor("lit", () -> shadowOf(bell.getBackground()).getCreatedFromResId() == R.drawable.alarm_hight);
			click(a, R.id.alarm);
			String m = dialog();
			for (String s : new String[] { "127.0.0.1", "" + r.port(), "CH04", a.getString(R.string.alarm_motion_detect) }) {
				assertTrue(m, m.contains(s));
			}
		});
	}

	@Test
	public void screenOffStopsAndSavesScreenOnPlaysAgain() throws Exception {
		live(0, (r, a) -> {
			File saved = new File(StreamData.PlaybacksXmlname);
			// Deleting first makes the later read prove the screen-off save wrote the file;
			// assertTrue also proves it existed beforehand.
			assertTrue(saved.delete());
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
			status(a, R.string.stop);
			assertEquals("127.0.0.1", ReadRecord.readHistoryRecord(saved.getPath()).get(0).Address);
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
			status(a, R.string.play);
			// Exactly two logins means screen-on replayed once and nothing else reconnected.
			FakeRecorder.waitFor("replay", () -> logins(r) == 2);
		});
	}

	@Test
	public void tapOnWindowOpensItsAudio() throws Exception {
		live(0, (r, a) -> {
			AtomicInteger bytes = new AtomicInteger();
			// Sums the bytes written to any AudioTrack, so a nonzero count means sound is actually
			// playing.
			ShadowAudioTrack.addAudioDataListener((t, data, f) -> bytes.addAndGet(data.length));
			// The 200 ms wait gives playing audio time to show up, so the zero below shows audio
			// stays off until a window is tapped.
			Thread.sleep(200);
			assertEquals(0, bytes.get());
			touch(a.mImageView[0], MotionEvent.ACTION_UP);
			FakeRecorder.waitFor("audio", () -> bytes.get() > 0);
		});
	}
}
