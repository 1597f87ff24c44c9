/*
 * Converts a source given as a File, or as a stream with its name, into a File, and reports the
 * extension and MIME type of its output.
 */
package com.melnelor.dcc.material.service;

import java.io.File;
import java.io.InputStream;

/**
 * 文件转换器
 */
public interface FileConverter {

	String getOutputExtension();

	String getOutputMimeType();

	File convertFromFile(File sourceFile);

	File convertFromStream(InputStream sourceFileStream, String sourceFileName);
}
