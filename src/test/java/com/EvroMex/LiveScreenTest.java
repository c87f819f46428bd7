/*
 * Robolectric tests of the live screen's layout and navigation, with one FakeRecorder device saved
 * as window 0 on channel 2. The activity is only created in @Before, so each test picks how far to
 * run the lifecycle, and a test can check the screen before start. logins(n) polls until the
 * recorder has logged n lines and checks that the last is the window's login, which shows both
 * start and return replay the same window.
 */
package com.EvroMex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.EvroMex.Device.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LiveScreenTest {
	/**
	 * The recorder, the activity controller and its activity are shared by the helpers and rebuilt
	 * for every test.
	 */
	FakeRecorder rec;
	ActivityController<Live4Preview> c;
	Live4Preview a;

	@Before
	public void create() throws Exception {
		FakeRecorder.resetApp();
		rec = new FakeRecorder();
		rec.saveWindow("Gate", 2);
		// Only create() runs here; start, resume and visible are left to each test so state before
		// start can be checked.
		c = Robolectric.buildActivity(Live4Preview.class).create();
		a = c.get();
	}

	@After
	public void destroy() throws Exception {
		c.destroy();
		rec.close();
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	void logins(int n) throws Exception {
		// Comparing the total line count to n assumes the recorder logs nothing but logins in
		// these tests.
		FakeRecorder.waitFor(n + " logins", () -> rec.lines.size() == n);
		assertEquals("LOGIN admin 2 1", rec.lines.get(n - 1));
	}

	// The version, the saved window's title, channel buttons 1-8, and the window auto-plays.
	@Test
	public void startShowsWindowAndPlays() throws Exception {
		assertEquals("v1.0", a.mStatusBar.getText().toString());
		assertEquals("Gate", text(R.id.tvwAddressShow));
		// Play starts only after the lifecycle reaches resume and visible, so the version and
		// title are checked before it.
		c.start().resume().visible();
		for (int i = 1; i <= 8; i++) {
			// The ids ch1 to ch8 are found by name, and each button must show its own number.
			assertEquals("" + i, text(a.getResources().getIdentifier("ch" + i, "id", a.getPackageName())));
		}
		logins(1);
	}

	// The about button opens About, which shows the version.
	@Test
	public void aboutShowsVersion() {
		c.start().resume().visible();
		a.findViewById(R.id.about).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(About.class.getName(), i.getComponent().getClassName());
		About about = Robolectric.buildActivity(About.class, i).setup().get();
		assertEquals("v1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
	}

	// The back button opens AcMain; its button closes it and the live screen replays the window.
	@Test
	public void backToMainAndReturnReplays() throws Exception {
		c.start().resume().visible();
		logins(1);
		a.findViewById(R.id.imgbtnBack).performClick();
		IntentForResult i = shadowOf(a).getNextStartedActivityForResult();
		// Request code 4 marks the main-menu trip, and its result, even RESULT_CANCELED, makes the
		// live screen replay.
		assertEquals(4, i.requestCode);
		assertEquals(AcMain.class.getName(), i.intent.getComponent().getClassName());
		AcMain main = Robolectric.buildActivity(AcMain.class, i.intent).setup().get();
		main.findViewById(R.id.btnLive).performClick();
		assertTrue(main.isFinishing());
		shadowOf(a).receiveResult(i.intent, Activity.RESULT_CANCELED, null);
		logins(2);
	}

	// Back asks; OK saves the windows to Playbacks.xml, stops, finishes and kills the process.
	@Test
	public void backKeyExitSavesAndQuits() throws Exception {
		c.start().resume().visible();
		logins(1);
		// The exit save goes under FakeRecorder.DATA with PlaybacksXmlname_1, not the
		// StreamData.PlaybacksXmlname path used on screen off.
		File saved = new File(FakeRecorder.DATA + StreamData.PlaybacksXmlname_1);
		assertTrue(saved.delete());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.ExitMessage), shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Player state 2 is the stopped state, and the stop happens off the test thread, so it is
		// polled along with finishing.
		FakeRecorder.waitFor("stop", () -> a.isFinishing() && a.mPlayerCore[0].GetPlayerState() == 2);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		var w = ReadRecord.readHistoryRecord(saved.getPath()).get(0);
		// The saved window keeps the recorder's address and port, so a restart could reconnect to
		// it.
		assertEquals("127.0.0.1:" + rec.port(), w.Address + ":" + w.Port);
	}

	// Landscape hides the controls, portrait shows them again.
	@Test
	public void landscapeHidesControls() {
		c.start().resume().visible();
		int[] ids = { R.id.Statulinear, R.id.top, R.id.playerone, R.id.bottom };
		// The configuration is copied so only the orientation changes between the two calls.
		Configuration cf = new Configuration(a.getResources().getConfiguration());
		cf.orientation = Configuration.ORIENTATION_LANDSCAPE;
		c.configurationChange(cf);
		for (int id : ids) {
			assertEquals(View.GONE, a.findViewById(id).getVisibility());
		}
		cf.orientation = Configuration.ORIENTATION_PORTRAIT;
		c.configurationChange(cf);
		for (int id : ids) {
			assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
		}
	}

	int dot(int i) {
		LinearLayout dots = (LinearLayout) a.findViewById(R.id.llIndictator);
		// Reads which drawable resource the i-th indicator dot was created from, to tell the lit
		// dot from the unlit one.
		return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
	}

	// The pager shows the channel panel, then the PTZ panel on page 1; the lit dot follows.
	@Test
	public void pagerSwapsPanelsAndDots() {
		c.start().resume().visible();
		ViewPager vp = (ViewPager) a.findViewById(R.id.vpPannel);
		View channels = a.findViewById(R.id.llChannelPanel);
		View ptz = a.findViewById(R.id.llCloudPanel);
		assertEquals(2, vp.getAdapter().getCount());
		assertEquals(vp, channels.getParent());
		// On page 0 the pager's scroll offset equals the channel panel's left edge, so that panel
		// is the one on screen.
		assertEquals(vp.getScrollX(), channels.getLeft());
		assertEquals(R.drawable.page_indicator_0, dot(0));
		vp.setCurrentItem(1, false);
		// After a jump to page 1 the PTZ panel lies to the right of page 0 and the pager has
		// scrolled to it, while dot 0 turns unlit and dot 1 lit.
		assertTrue(ptz.getLeft() > 0);
		assertEquals(vp.getScrollX(), ptz.getLeft());
		assertEquals(R.drawable.page_indicator_1, dot(0));
		assertEquals(R.drawable.page_indicator_0, dot(1));
	}
}
