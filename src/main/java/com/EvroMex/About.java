/*
 * Fills the about layout once in onCreate; the version label is StreamData.versionName with a v in
 * front, so 2.1 shows as v2.1.
 */
package com.EvroMex;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the app's name and version.
 */
public class About extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		((TextView) findViewById(R.id.tvVersion)).setText("v" + StreamData.versionName);
	}
}
