/*
 * Builds the launcher activity through create and resume in one setup call, pumps its main looper
 * over about three seconds, thirty 100 ms sleeps, so posted work runs, then prints the title,
 * status bar and eight channel labels.
 */
package com.EvroMex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: Robolectric is the app's host here. It starts Live4Preview as Android
 * starts a launcher activity, lets its main looper run for a few seconds and prints what the
 * screen shows. Run it with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class Live4PreviewLauncher {
	@Test
	public void start() throws Exception {
		// Android makes the app's data folder when it installs the app; the host does it here.
		new File("//data//data//" + RuntimeEnvironment.getApplication().getPackageName()).mkdirs();
		// The same MAIN and LAUNCHER intent the home screen sends.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Live4Preview screen = Robolectric.buildActivity(Live4Preview.class, main).setup().get();
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		StringBuilder channels = new StringBuilder();
		// Labels are joined by single spaces; the trailing one is trimmed when printed.
		for (int id : new int[] { R.id.ch1, R.id.ch2, R.id.ch3, R.id.ch4, R.id.ch5, R.id.ch6, R.id.ch7, R.id.ch8 }) {
			channels.append(((TextView) screen.findViewById(id)).getText()).append(' ');
		}
		System.out.println("Title: " + ((TextView) screen.findViewById(R.id.tvwAddressShow)).getText());
		System.out.println("Status: " + screen.mStatusBar.getText());
		System.out.println("Channels: " + channels.toString().trim());
		// finish only marks the screen finishing; the controller does not drive it to destroy.
		screen.finish();
	}
}
