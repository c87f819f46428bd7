/*
 * Sets up a screen whose one button finishes it, so control falls back to whatever activity
 * started it instead of opening a new one.
 */
package com.EvroMex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Opened by the live screen's back button; its one button returns to the live view.
 */
public class AcMain extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main);
		findViewById(R.id.btnLive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
