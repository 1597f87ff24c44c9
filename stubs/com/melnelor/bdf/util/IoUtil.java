/*
 * Stand-in for the base framework's (com.melnelor.bdf, not available) stream helpers.
 */
package com.melnelor.bdf.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class IoUtil {

	public static void write(InputStream input, File file) throws IOException {
		Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
