/*
 * Robolectric tests of the two screens the live view starts for a result: the options screen and
 * the password screen. Each test plays AcOption or AcPassword itself from the captured intent,
 * presses its buttons, then hands a result code back to Live4Preview with receiveResult and checks
 * how the live screen reacts.
 */
package com.EvroMex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.*;
import android.widget.ImageView.ScaleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveOptionsTest {
	// Options saved in AcOption apply to the live screen on return and show when it reopens.
	@Test
	public void savedOptionsApplyOnReturn() {
		FakeRecorder.resetApp();
		ActivityController<Live4Preview> c = Robolectric.buildActivity(Live4Preview.class).setup();
		Live4Preview live = c.get();
		// FIT_XY is the default scale before any option is saved.
		assertEquals(ScaleType.FIT_XY, live.mImageView[0].getScaleType());
		live.findViewById(R.id.ptzbtn).performClick();
		IntentForResult i = shadowOf(live).getNextStartedActivityForResult();
		// The captured intent builds the options screen, as if the system had started it.
		AcOption o = Robolectric.buildActivity(AcOption.class, i.intent).setup().get();
		o.findViewById(R.id.cbFitCenter).performClick();
		o.findViewById(R.id.cbSmooth).performClick();
		o.findViewById(R.id.btnOptionOk).performClick();
		assertTrue(o.isFinishing());
		// The result data is null; the live screen must reread the saved options on RESULT_OK
		// rather than take them from the intent.
		shadowOf(live).receiveResult(i.intent, Activity.RESULT_OK, null);
		assertEquals(ScaleType.FIT_CENTER, live.mImageView[0].getScaleType());
		o = Robolectric.buildActivity(AcOption.class, i.intent).setup().get();
		// A fresh AcOption shows the saved smooth box as checked, so the save persisted beyond the
		// finished activity.
		assertTrue(((CheckBox) o.findViewById(R.id.cbSmooth)).isChecked());
		c.pause().stop().destroy();
	}

	// With a password, nothing plays until AcPassword returns RESULT_OK for the right one.
	@Test
	public void passwordGatesAutoPlay() throws Exception {
		FakeRecorder.resetApp();
		try (FakeRecorder rec = new FakeRecorder()) {
			rec.saveWindow("Gate", 2);
			// The password is saved through Option before the live screen is created, so onCreate
			// sees it and asks for it instead of auto-playing.
			OptionInfo info = Option.Read(RuntimeEnvironment.getApplication());
			info.IsPassword = true;
			info.Password = "1234";
			Option.Save(RuntimeEnvironment.getApplication(), info);
			ActivityController<Live4Preview> c = Robolectric.buildActivity(Live4Preview.class).setup();
			Live4Preview live = c.get();
			IntentForResult i = shadowOf(live).getNextStartedActivityForResult();
			// Request code 0 is the password request, and the player state 0 shows nothing started
			// yet.
			assertEquals(0, i.requestCode);
			assertEquals(0, live.mPlayerCore[0].GetPlayerState());
			AcPassword p = Robolectric.buildActivity(AcPassword.class, i.intent).setup().get();
			EditText et = (EditText) p.findViewById(R.id.etPassword);
			et.setText("12345");
			p.findViewById(R.id.btnPasswordOk).performClick();
			// A wrong password keeps AcPassword open and only toasts pwd_wrong.
			assertFalse(p.isFinishing());
			assertEquals(p.getString(R.string.pwd_wrong), ShadowToast.getTextOfLatestToast());
			et.setText("1234");
			p.findViewById(R.id.btnPasswordOk).performClick();
			assertTrue(p.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
			shadowOf(live).receiveResult(i.intent, Activity.RESULT_CANCELED, null);
			// RESULT_CANCELED must not start play; only the RESULT_OK that follows it does.
			assertEquals(0, live.mPlayerCore[0].GetPlayerState());
			shadowOf(live).receiveResult(i.intent, Activity.RESULT_OK, null);
			FakeRecorder.waitFor("login", () -> rec.lines.contains("LOGIN admin 2 1"));
			c.pause().stop().destroy();
		}
	}
}
