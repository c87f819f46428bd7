/*
 * True only while external storage reports mounted, not mounted read-only.
 */
package com.SearchSource;

import android.os.Environment;

public class Utility {
	public static boolean isSDCardAvaible() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
