/*
 * Converts a file, by default to PDF, using the SDK's Export class, configured from a properties
 * file located through propPath. That configuration is loaded once, on the first conversion, and
 * cached in propCfg. If the path is empty or loading fails, hasPropCfg turns false, and later
 * conversions use a default Export. Stream input is written to a temporary file, converted and
 * then deleted. The output file is returned on success and deleted on failure.
 */
package com.melnelor.dcc.material.service;

import com.melnelor.bdf.util.IoUtil;
import com.melnelor.bdf.util.file.FileUtil;
import com.melnelor.bdf.util.path.PathUtil;
import com.outsideinsdk.Export;
import com.outsideinsdk.ExportStatusCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

public class OutsideInFileConverter extends AbstractFileConverter {
	
	private static final String INPUTPATHKEY = "inputpath";
	
	private static final String OUTPUTPATHKEY = "outputpath";
	
	private static final String OUTPUTIDKEY = "outputid";
	
	protected String outputExtension = ".pdf";
	
	protected String outputMimeType = "application/pdf";
	
	/**
	 * Passed unchanged to every convert call.
	 */
	protected long timeout = 0;
	
	/**
	 * When empty, it is filled from the config's outputid on the first conversion and keeps that
	 * value afterwards.
	 */
	protected String outputid = "";
	
	protected String propPath = "envpath:OSI_CFG_PDF";
	
	protected Properties propCfg = null;

	/**
	 * Once false it stays false for this instance. setPropPath resets neither this flag nor
	 * propCfg.
	 */
	protected boolean hasPropCfg = true;

	public long getTimeout() {
		return timeout;
	}
	
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}
	
	public String getOutputid() {
		return outputid;
	}

	public void setOutputid(String outputid) {
		this.outputid = outputid;
	}
	
	public String getPropPath() {
		return propPath;
	}

	public void setPropPath(String propPath) {
		this.propPath = propPath;
	}
	
	@Override
	public String getOutputExtension() {
		return outputExtension;
	}

	public void setOutputExtension(String outputExtension) {
		this.outputExtension = outputExtension;
	}
	
	@Override
	public String getOutputMimeType() {
		return outputMimeType;
	}

	public void setOutputMimeType(String outputMimeType) {
		this.outputMimeType = outputMimeType;
	}
	
	private Properties getPropCfg() {
		if(!hasPropCfg) {
			return null;
		}
		if(propCfg != null) {
			return propCfg;
		}
		if(propPath == null || propPath.length() == 0) {
			hasPropCfg = false;
			return null;
		}
		
		FileInputStream is = null;
		try {
			String path = PathUtil.getAbsolutePath(propPath);
			is = new FileInputStream(path);
			propCfg = new Properties();
			propCfg.load(is);
			// These two keys are removed from the loaded settings before they reach Export.
			propCfg.remove(INPUTPATHKEY);
			propCfg.remove(OUTPUTPATHKEY);
			// Non-null only when no existing exepath is configured and an exporter file is found
			// near the config file.
			String exePath = getExePath(path,propCfg);
			if(exePath != null && exePath.length() > 0) {
				propCfg.put("exepath", exePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.hasPropCfg = false;
			return null;
		} finally {
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return propCfg;
	}
	
	/**
	 * Returns null, keeping the configured value, when exepath is set and that file exists.
	 * Otherwise it searches from the config file's directory.
	 */
	private String getExePath(String cfgPath,Properties cfgProp) {
		String exePath ;
		if(cfgProp != null && cfgProp.containsKey("exepath")) {
			exePath = cfgProp.getProperty("exepath");
			File file = new File(exePath);
			if(file.exists()) {
				return null;
			}
		}
		if(cfgPath == null || cfgPath.length() == 0) {
			return null;
		}
		File file = new File(cfgPath);
		if(!file.exists()) {
			return null;
		}
		// With depth 3, the search covers files in the config directory and up to two directory
		// levels below it, for example cfg/a/b/exporter. Because the pattern uses find, any name
		// containing exporter matches.
		File f = findFile(file.getParentFile(), 3, Pattern.compile("exporter\\.exe|exporter"));
		if(f != null) {
			return f.getAbsolutePath();
		}
		return null;
	}
	
	/**
	 * Checks the files in a directory before going into its subdirectories, and returns the first
	 * match. At depth 0 it only tests the given entry itself.
	 */
	private static File findFile(File root,int maxDirectoryDeep,Pattern searchPattern) {
		if(root == null) {
			return null;
		}
		if(maxDirectoryDeep == 0) {
			if(root.isDirectory()) {
				return null;
			} else {
				if(searchPattern.matcher(root.getName()).find()) {
					return root;
				}
			}
			return null;
		}
		maxDirectoryDeep--;
		List<File> dirs = new ArrayList<File>();
		for (File f : root.listFiles()) {
			if(f.isDirectory()) {
				dirs.add(f);
			} else {
				if(searchPattern.matcher(f.getName()).find()) {
					return f;
				}
			}
		}
		if(dirs.size() == 0) {
			return null;
		}
		for (File dir : dirs) {
			File f = findFile(dir,maxDirectoryDeep,searchPattern);
			if(f != null) {
				return f;
			}
		}
		return null;
	}
	
	@Override
	public File convertFromFile(File sourceFile) {
		Export export = null;
		Properties prop = getPropCfg();
		if(prop == null) {
			export = new Export();
		} else {
			String oid = prop.getProperty(OUTPUTIDKEY);
			if(this.outputid == null || outputid.length() == 0) {
				outputid = oid;
			}
			export = new Export(prop);
		}
		// For example, report.docx with extension .pdf gives a destination based on the name
		// report.pdf.
		File destFile = FileUtil.getFileNotExists(PathUtil.getFileNameWithoutExtension(sourceFile.getName()) + getOutputExtension());
		ExportStatusCode result = export.convert(sourceFile.getAbsolutePath(), destFile.getAbsolutePath(), outputid,this.timeout);
		// Success is judged by comparing the numeric status code with SCCERR_OK.
		if(result.getCode() == ExportStatusCode.SCCERR_OK.getCode()) {
			return destFile;
		}
		try {
			destFile.delete();
		} catch (Exception e) {
		}
		throw new RuntimeException(result.toString());
	}
	
	@Override
	public File convertFromStream(InputStream sourceFileStream, String sourceFileName) {
		// A missing name is replaced by F_ followed by the current time in milliseconds.
		if(sourceFileName == null) {
			sourceFileName = "F_"+Calendar.getInstance().getTimeInMillis();
		}
		File sourceFile = writeToFile(sourceFileName, sourceFileStream);
		try {
			return convertFromFile(sourceFile);
		} finally {
			sourceFile.delete();
		}
	}

	/**
	 * The caller's stream is always closed here. On a write failure, the partly written file is
	 * removed and the error is rethrown unchecked.
	 */
	private File writeToFile(String fileName,InputStream inputStream) {
		File file = FileUtil.getFileNotExists(fileName);
		try {
			IoUtil.write(inputStream, file);
			return file;
		} catch (Exception e) {
			if(file != null && file.exists()) {
				file.delete();
			}
			throw new RuntimeException(e.getMessage(),e);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
	}
}
