/*
 * Stores files on local disk, resolving each relative path against one root folder. setRoot must
 * run first, because java.io.File treats a null parent as no parent, so paths would resolve
 * against the working directory instead.
 */
package com.melnelor.dcc.store;

import com.melnelor.bdf.util.IoUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * 文件存储：文件保存在本地磁盘的根目录下
 */
public class FileStoreFacade {

	private File root;

	public void setRoot(String root) {
		this.root = new File(root);
	}

	public String uploadFile(String realPath, InputStream input, String configName) throws IOException {
		File file = new File(root, realPath);
		// Creates any missing folders on the way, so that a nested path such as docs/id can be
		// written.
		file.getParentFile().mkdirs();
		IoUtil.write(input, file);
		return realPath;
	}

	public void downLoadFile(String realPath, OutputStream out, String configName) throws IOException {
		Files.copy(new File(root, realPath).toPath(), out);
	}

	public void delete(String realPath, String configName) throws IOException {
		// Deletes only when the path is a regular file, so a missing path or a folder is left
		// alone instead of making Files.delete throw.
		if (isExist(realPath, configName))
			Files.delete(new File(root, realPath).toPath());
	}

	public boolean isExist(String realPath, String configName) {
		return new File(root, realPath).isFile();
	}
}
