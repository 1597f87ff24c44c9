/*
 * JAX-RS resource under the path fileStore: every operation picks a storage configuration through
 * the configName query parameter, and stored files are addressed by an ifile string. Upload reads
 * the raw request body as an octet stream and answers in plain text, download streams bytes back,
 * getFileAttributes answers in JSON and exists in plain text.
 */
package com.melnelor.interfaces.jaxrs.data;

import java.io.InputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * 文件存储服务
 */
@Path("fileStore")
public interface IRSFileStoreService {

	@POST
	@Path("upload")
	@Consumes(MediaType.APPLICATION_OCTET_STREAM)
	@Produces(MediaType.TEXT_PLAIN)
	String upload(@QueryParam("configName") String configName, @QueryParam("fileAttributes") String fileAttributes, InputStream input);

	@GET
	@Path("download")
	@Produces(MediaType.APPLICATION_OCTET_STREAM)
	Response download(@QueryParam("configName") String configName, @QueryParam("ifile") String ifile, @QueryParam("fileAttributes") String fileAttributes);

	@DELETE
	@Path("delete")
	void delete(@QueryParam("configName") String configName, @QueryParam("ifile") String ifile);

	@GET
	@Path("getFileAttributes")
	@Produces(MediaType.APPLICATION_JSON)
	String getFileAttributes(@QueryParam("configName") String configName, @QueryParam("ifile") String ifile);

	@GET
	@Path("exists")
	@Produces(MediaType.TEXT_PLAIN)
	Boolean exists(@QueryParam("configName") String configName, @QueryParam("ifile") String ifile, @QueryParam("fileAttributes") String fileAttributes);
}
