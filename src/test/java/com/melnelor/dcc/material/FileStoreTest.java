/*
 * Drives the file store's HTTP endpoints under /rs/fileStore, always with configName=docs. The
 * tests upload a body together with JSON attributes, download by id or by matching attributes,
 * read the attributes back, check existence and delete. tempFiles counts temp entries whose names
 * start with docs_. Tests compare it before and after a download to show that the download leaves
 * nothing behind. All tests share one server and database.
 */
package com.melnelor.dcc.material;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.melnelor.dcc.WebApp;

import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Test;

public class FileStoreTest {

	private static String query(String path, String... params) throws Exception {
		StringBuilder url = new StringBuilder("/rs/fileStore/" + path + "?configName=docs");
		// params are name/value pairs: an odd count throws at params[i + 1]. Only the values are
		// URL-encoded.
		for (int i = 0; i < params.length; i += 2)
			url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
		return url.toString();
	}

	/**
	 * The response body of an upload is the new file's id.
	 */
	private static String upload(String attributes, String content) throws Exception {
		return new String(WebApp.send(WebApp.request(query("upload", "fileAttributes", attributes))
				.header("Content-Type", "application/octet-stream")
				.POST(HttpRequest.BodyPublishers.ofString(content))).body(), StandardCharsets.UTF_8);
	}

	private static HttpResponse<byte[]> download(String... params) throws Exception {
		return WebApp.send(WebApp.request(query("download", params)));
	}

	private static long tempFiles() throws Exception {
		try (Stream<Path> files = Files.list(Paths.get(System.getProperty("java.io.tmpdir")))) {
			return files.filter(file -> file.getFileName().toString().startsWith("docs_")).count();
		}
	}

	@Test
	public void uploadsAndDownloadsByIdOrAttributes() throws Exception {
		// Non-ASCII content with line breaks shows that the bytes come back unchanged.
		String ifile = upload("{\"filename\":\"a.txt\",\"owner\":\"x\"}", "第一行\nsecond line\n");
		upload("{\"filename\":\"b.txt\",\"owner\":\"y\"}", "other");

		long tempFiles = tempFiles();
		HttpResponse<byte[]> byId = download("ifile", ifile);
		assertArrayEquals("第一行\nsecond line\n".getBytes(StandardCharsets.UTF_8), byId.body());
		assertEquals("attachment;filename=a.txt", byId.headers().firstValue("Content-Disposition").get());
		// b.txt has owner y, so only a.txt matches {"owner":"x"} and its bytes must come back.
		assertArrayEquals(byId.body(), download("fileAttributes", "{\"owner\":\"x\"}").body());
		assertEquals(tempFiles, tempFiles());

		JSONObject attributes = JSONObject.parseObject(WebApp.get(query("getFileAttributes", "ifile", ifile)));
		assertEquals("a.txt", attributes.get("filename"));
		assertEquals("x", attributes.get("owner"));
		// Without a realpath in the attributes, the file is stored at the config name plus the id.
		assertEquals("docs/" + ifile, attributes.get("realpath"));
	}

	@Test
	public void saysWhetherFileExistsUntilDeleted() throws Exception {
		String ifile = upload("{\"filename\":\"c.txt\",\"owner\":\"z\"}", "c");
		String exists = query("exists", "ifile", ifile);
		assertEquals("true", WebApp.get(exists));
		assertEquals("true", WebApp.get(query("exists", "fileAttributes", "{\"owner\":\"z\"}")));
		assertEquals("false", WebApp.get(query("exists", "ifile", "unknown")));

		WebApp.send(WebApp.request(query("delete", "ifile", ifile)).DELETE());
		assertEquals("false", WebApp.get(exists));
		long tempFiles = tempFiles();
		// Downloading a deleted file answers 500 and must still leave no temp file behind.
		assertEquals(500, download("ifile", ifile).statusCode());
		assertEquals(tempFiles, tempFiles());
	}

	@Test
	public void uploadToSameRealpathKeepsIfile() throws Exception {
		// With an explicit realpath, a second upload to the same path returns the same id and
		// replaces the content.
		String ifile = upload("{\"realpath\":\"shared/r.txt\"}", "v1");
		assertEquals(ifile, upload("{\"realpath\":\"shared/r.txt\"}", "v2"));
		assertArrayEquals("v2".getBytes(), download("ifile", ifile).body());
	}
}
