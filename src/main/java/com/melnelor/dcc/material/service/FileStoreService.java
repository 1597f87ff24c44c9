/*
 * Declares file store operations addressed by a configuration name and a file id: reading a file's
 * attributes and name, streaming its content out, saving content from a stream with attributes
 * given as one string, deleting, and checking existence.
 */
package com.melnelor.dcc.material.service;

import com.melnelor.dcc.material.entity.instance.FileAttribute;
import com.melnelor.dcc.material.entity.instance.FileStoreLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface FileStoreService {

	List<FileAttribute> getFileAttributes(String configName, String ifile);

	FileStoreLog get(String configName, String ifile, OutputStream out) throws Exception;

	FileStoreLog save(String configName, String fileAttributes, InputStream input) throws Exception;

	FileStoreLog delete(String configName, String ifile) throws Exception;

	boolean isExist(String configName, String ifile) throws Exception;

	String getFileName(String configName, String ifile);

	String getOneFile(String ifile, String fileAttributes);
}
