/*
 * Converts a source given as a File, a named stream or a URL into the requested target format and
 * returns the result as a DistFile.
 */
package com.melnelor.dcc.material.service;

import com.melnelor.bdf.util.file.DistFile;

import java.io.File;
import java.io.InputStream;

/**
 * 文件转换服务
 */
public interface FileConverterService {

	DistFile convertFromFile(String targetFormat, File sourceFile);

	/**
	 * Takes the name before the stream, the reverse of the argument order in
	 * FileConverter.convertFromStream.
	 */
	DistFile convertFromStream(String targetFormat, String sourceFileName, InputStream sourceFileStream);

	DistFile convertFromUrl(String targetFormat, String sourceFileUrl);

	/**
	 * Lets callers check before converting whether the source file name and target format can be
	 * handled.
	 */
	boolean hasConverter(String targetFormat, String sourceFileName);
}
