/*
 * Exposes file storage operations as a web service by passing each call to a FileStoreService
 * bean, looked up lazily from the Spring context. Download resolves the requested identifier,
 * writes the content to a temporary file, then streams it back as an attachment. Every operation
 * logs any failure and rethrows it wrapped in BaseException.
 */
package com.melnelor.dcc.material.webService;

import com.melnelor.bdf.util.exception.BaseException;
import com.melnelor.bdf.util.format.JSONUtil;
import com.melnelor.bdf.util.log.Loggers;
import com.melnelor.bdf.util.spring.SpringContextUtil;
import com.melnelor.bdf.util.string.StringUtil;
import com.melnelor.dcc.material.entity.instance.FileAttribute;
import com.melnelor.dcc.material.entity.instance.FileStoreLog;
import com.melnelor.dcc.material.service.FileStoreService;
import com.melnelor.interfaces.jaxrs.data.IRSFileStoreService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

public class RSFileStoreService implements IRSFileStoreService {
	
	
	private FileStoreService fileStoreService;
	
	/**
	 * The bean is looked up once on first use and then reused from the field.
	 */
	private FileStoreService getFileStoreService(){
		if (fileStoreService == null){
    		fileStoreService = (FileStoreService) SpringContextUtil.getBean("fileStoreService");
    	}
    	
    	return fileStoreService;
	}

	@Override
	public String upload(String configName, String fileAttributes, InputStream input) {
		Loggers.info(this, "上传文件: [configName: " + configName + "] [fileAttributes: " + fileAttributes + "]");
		
		try {
			FileStoreLog fsl = getFileStoreService().save(configName, fileAttributes, input);
			// The caller gets back the stored file's identifier taken from the save log.
			return fsl.getIfile();	
			
		} catch (Exception e) {
			Loggers.error(this, e);
			throw new BaseException(e);
		}
	}

	@Override
	public Response download(String configName, String ifile, String fileAttributes) {
		Loggers.info(this, "下载文件: [configName: " + configName + "] [fileAttributes: " + fileAttributes + "] [ifile: " + ifile + "]");
		
		try {
			// The identifier returned here, not the one passed in, is used for the name lookup and
			// content read below.
			String rIfile = getFileStoreService().getOneFile(ifile, fileAttributes);
			
			// 获取文件名
			String filename = getFileStoreService().getFileName(configName, rIfile);
			
			// 如果文件名为空，使用文件标识
			if (StringUtil.isEmpty(filename)){
				filename = rIfile;
			}
			
			// Content is fully written before the response is built, so a storage failure is
			// thrown here rather than partway through streaming; a half-written file is deleted
			// first.
			File file = File.createTempFile(configName + "_", null);
			try (FileOutputStream fos = new FileOutputStream(file)) {
				getFileStoreService().get(configName, rIfile, fos);
			} catch (Exception e) {
				file.delete();
				throw e;
			}
			
			// 文件写出后删除临时文件
			Response.ResponseBuilder response = Response.ok((StreamingOutput) out -> {
				try {
					Files.copy(file.toPath(), out);
				} finally {
					file.delete();
				}
			});
			
			// Name bytes in the platform default charset are reinterpreted as ISO-8859-1 so
			// non-ASCII names pass through the header byte for byte.
			response.header("Content-Disposition", "attachment;filename=" + new String(filename.getBytes(), "iso8859-1"));
			
			return response.build();
			
		} catch (Exception e) {
			Loggers.error(this, e);
			throw new BaseException(e);
		}
	}
	

	@Override
	public void delete(String configName, String ifile) {
		Loggers.info(this, "删除文件: [configName: " + configName + "] [ifile: " + ifile + "]");
		
		try {
			getFileStoreService().delete(configName, ifile);
			
		} catch (Exception e) {
			Loggers.error(this, e);
			throw new BaseException(e);
		}
	}

	@Override
	public String getFileAttributes(String configName, String ifile) {
		try {
			List<FileAttribute> attributes = getFileStoreService().getFileAttributes(configName, ifile);
			Map<String, String> props = new HashMap<String, String>();
			// For a duplicate attribute name, the later value overwrites the earlier one.
			for (FileAttribute fa : attributes){
				props.put(fa.getAttributeName(), fa.getAttributeValue());
			}
			return JSONUtil.serialize(props);
		} catch (Exception e) {
			Loggers.error(this, e);
			throw new BaseException(e);
		}
	}

	@Override
	public Boolean exists(String configName, String ifile, String fileAttributes) {
		try {
			// The resolved identifier is checked, as in download.
			String rIfile = getFileStoreService().getOneFile(ifile, fileAttributes);
			return getFileStoreService().isExist(configName, rIfile);
		} catch (Exception e) {
			Loggers.error(this, e);
			throw new BaseException(e);
		}
	}

}
