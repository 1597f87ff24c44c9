/*
 * Starts one embedded Jetty server running src/main/webapp the first time any test asks for a URL.
 * Tests then use it to get URLs, Spring beans and HTTP responses. The in-memory H2 URL and a new
 * temp folder for stored files are set as system properties before the server starts, so the
 * webapp sees them as it is built. A non-null base marks the server as started, and synchronized
 * makes sure concurrent first calls start it only once.
 */
package com.melnelor.dcc;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The web application as web.xml joins it, served once for all tests on a free port, over an in-memory database.
 */
public class WebApp {

	private static WebAppContext app;

	private static String base;

	private static final HttpClient CLIENT = HttpClient.newHttpClient();

	public static synchronized String url(String path) throws Exception {
		if (base == null) {
			System.setProperty("jdbc.url", "jdbc:h2:mem:dcc;DB_CLOSE_DELAY=-1");
			System.setProperty("filestore.root", Files.createTempDirectory("filestore").toString());
			// Port 0 lets the system choose a free port; the actual port is read back from the
			// connector once the server has started.
			Server server = new Server(0);
			app = new WebAppContext("src/main/webapp", "/");
			app.setParentLoaderPriority(true);
			server.setHandler(app);
			server.start();
			base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
		return base + path;
	}

	public static Object bean(String name) throws Exception {
		// Makes sure the server is up, and so app is set, before its Spring context is read.
		url("");
		return WebApplicationContextUtils.getRequiredWebApplicationContext(app.getServletContext()).getBean(name);
	}

	public static HttpRequest.Builder request(String path) throws Exception {
		return HttpRequest.newBuilder(URI.create(url(path)));
	}

	public static HttpResponse<byte[]> send(HttpRequest.Builder request) throws Exception {
		return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
	}

	public static String get(String path) throws Exception {
		return new String(send(request(path)).body(), StandardCharsets.UTF_8);
	}
}
