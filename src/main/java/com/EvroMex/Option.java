/*
 * Maps each OptionInfo field to a preference key of the same name in a private file; Read fills
 * defaults for keys never saved, so a first run gets fit-center off, play_style 0, auto on and no
 * password.
 */
package com.EvroMex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and saves the options in the app's preferences file "Option".
 */
public class Option {
	private static final String PREFS = "Option";

	public static OptionInfo Read(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		OptionInfo info = new OptionInfo();
		info.IsScaleFitCenter = sp.getBoolean("IsScaleFitCenter", false);
		info.play_style = sp.getInt("play_style", 0);
		info.IsAuto = sp.getBoolean("IsAuto", true);
		info.IsPassword = sp.getBoolean("IsPassword", false);
		info.Password = sp.getString("Password", "");
		return info;
	}

	public static void Save(Context context, OptionInfo info) {
		// commit writes at once; its boolean result is ignored.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean("IsScaleFitCenter", info.IsScaleFitCenter)
				.putInt("play_style", info.play_style)
				.putBoolean("IsAuto", info.IsAuto)
				.putBoolean("IsPassword", info.IsPassword)
				.putString("Password", info.Password)
				.commit();
	}
}
