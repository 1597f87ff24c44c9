/*
 * Stand-in for the base framework's (com.melnelor.bdf, not available) file with its original name and MIME type.
 */
package com.melnelor.bdf.util.file;

import java.io.File;

public class DistFile {

	private final File file;

	private String originalFileName;

	private String mimeType;

	public DistFile(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public boolean exists() {
		return file.exists();
	}

	public boolean delete() {
		return file.delete();
	}

	public String getOriginalFileName() {
		return originalFileName;
	}

	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
}
