package com.EvroMex;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void plays() throws Exception {
		FakeRecorder.resetApp();
		try (FakeRecorder rec = new FakeRecorder()) {
			rec.saveWindow("Gate", 2);
			ActivityController<Live4Preview> c = Robolectric.buildActivity(Live4Preview.class).setup();
			Live4Preview a = c.get();
			FakeRecorder.waitFor("login", () -> rec.lines.contains("LOGIN admin 2 1"));
			FakeRecorder.waitFor("playing", () -> a.mStatusBar.getText().toString().equals(a.getString(R.string.play)));
			ImageView v = a.mImageView[0];
			FakeRecorder.waitFor("frame", () -> v.getDrawable() instanceof BitmapDrawable);
			assertEquals(352, ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
			c.pause().stop().destroy();
		}
	}
}
