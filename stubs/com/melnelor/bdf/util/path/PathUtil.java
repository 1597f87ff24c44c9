/*
 * Stand-in for the base framework's (com.melnelor.bdf, not available) path helpers.
 */
package com.melnelor.bdf.util.path;

import java.io.File;

public class PathUtil {

	private static final String ENVPATH = "envpath:";

	public static String getFileName(String path) {
		return path.substring(path.replace('\\', '/').lastIndexOf('/') + 1);
	}

	public static String getFileNameWithoutExtension(String name) {
		int index = name.lastIndexOf('.');
		return index == -1 ? name : name.substring(0, index);
	}

	/** "envpath:NAME" is the path held in environment variable NAME (null when unset). */
	public static String getAbsolutePath(String path) {
		if (path.startsWith(ENVPATH))
			path = System.getenv(path.substring(ENVPATH.length()));
		return path == null ? null : new File(path).getAbsolutePath();
	}
}
