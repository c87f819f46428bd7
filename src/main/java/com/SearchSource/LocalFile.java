/*
 * True when the folder exists or was made; a same-named file gives false.
 */
package com.SearchSource;

import java.io.File;

public class LocalFile {
	public static boolean CreateDirectory(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}
}
