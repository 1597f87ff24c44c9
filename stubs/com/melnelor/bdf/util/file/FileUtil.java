/*
 * Stand-in for the base framework's (com.melnelor.bdf, not available) temp file helpers.
 */
package com.melnelor.bdf.util.file;

import com.melnelor.bdf.util.IoUtil;
import com.melnelor.bdf.util.path.PathUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class FileUtil {

	/** A file of that name, not yet existing, in a new folder under the temp folder. */
	public static File getFileNotExists(String fileName) {
		try {
			return new File(Files.createTempDirectory("dcc").toFile(), fileName);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The URL's content in a temp file, or null when it can't be read. */
	public static DistFile getFile(String url) {
		try {
			URL source = new URL(url);
			String name = PathUtil.getFileName(source.getPath());
			DistFile distFile = new DistFile(getFileNotExists(name));
			try (InputStream in = source.openStream()) {
				IoUtil.write(in, distFile.getFile());
			}
			distFile.setOriginalFileName(name);
			return distFile;
		} catch (IOException e) {
			return null;
		}
	}
}
