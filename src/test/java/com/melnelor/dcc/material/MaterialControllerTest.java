/*
 * Exercises the /material endpoints over HTTP. save posts a form whose jsonString field holds a
 * directory as JSON, and gets back JSON with state and message, where message carries the saved
 * directory on success or the error text on failure. getMaterialTemplates returns a category's
 * directories as a tree of top-level nodes with children. Each test uses its own category id
 * (1001, 1002, 1003) because they all share one in-memory database.
 */
package com.melnelor.dcc.material;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.dcc.WebApp;

import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class MaterialControllerTest {

	private static JSONObject save(String json) throws Exception {
		String form = "jsonString=" + URLEncoder.encode(json, StandardCharsets.UTF_8);
		byte[] body = WebApp.send(WebApp.request("/material/save")
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form))).body();
		return JSON.parseObject(new String(body, StandardCharsets.UTF_8));
	}

	private static int saveDirectory(int categoryId, String name, int override, Integer parentid) throws Exception {
		JSONObject result = save("{\"materialCategoryId\":" + categoryId + ",\"directoryName\":\"" + name
				+ "\",\"override\":" + override + ",\"parentid\":" + parentid + "}");
		assertEquals(true, result.get("state"));
		return result.getJSONObject("message").getIntValue("id");
	}

	private static JSONArray list(int categoryId) throws Exception {
		return JSON.parseArray(WebApp.get("/material/getMaterialTemplates?categoryId=" + categoryId));
	}

	@Test
	public void listsSavedDirectoriesAsTree() throws Exception {
		// Saved with override 2 before the override-1 directory, yet the expected tree lists
		// override 1 first, so the order follows override and not save order.
		int second = saveDirectory(1001, "户口本", 2, null);
		int first = saveDirectory(1001, "身份证明", 1, null);
		int child = saveDirectory(1001, "身份证正面", 3, first);

		JSONArray tree = list(1001);
		assertEquals(2, tree.size());
		assertEquals(first, tree.getJSONObject(0).getIntValue("id"));
		assertEquals(second, tree.getJSONObject(1).getIntValue("id"));
		JSONArray children = tree.getJSONObject(0).getJSONArray("children");
		assertEquals(1, children.size());
		assertEquals(child, children.getJSONObject(0).getIntValue("id"));
		assertEquals("身份证正面", children.getJSONObject(0).getString("directoryName"));
		// A node without children still carries an empty children array.
		assertEquals(0, tree.getJSONObject(1).getJSONArray("children").size());
	}

	@Test
	public void updatesAndDeletesDirectory() throws Exception {
		int id = saveDirectory(1002, "旧名", 1, null);
		// An update sends only the id, category and new name.
		JSONObject updated = save("{\"id\":" + id + ",\"materialCategoryId\":1002,\"directoryName\":\"新名\"}");
		assertEquals(true, updated.get("state"));
		assertEquals("新名", list(1002).getJSONObject(0).getString("directoryName"));

		JSONObject deleted = JSON.parseObject(WebApp.get("/material/deleteMaterialTemplate?id=" + id));
		assertEquals(true, deleted.get("state"));
		// A successful delete answers with an empty message.
		assertEquals("", deleted.get("message"));
		assertEquals(0, list(1002).size());
	}

	@Test
	public void refusesDirectoryWithoutNameOrCategory() throws Exception {
		JSONObject noName = save("{\"id\":0,\"materialCategoryId\":1003,\"directoryName\":\"\"}");
		assertEquals(false, noName.get("state"));
		assertEquals("应用名称不能为空！", noName.get("message"));

		JSONObject noCategory = save("{\"id\":0,\"materialCategoryId\":0,\"directoryName\":\"名称\"}");
		assertEquals(false, noCategory.get("state"));
		assertEquals("无效的材料清单ID：0", noCategory.get("message"));
		// A request with no category at all reports null as the invalid id.
		assertEquals("无效的材料清单ID：null", save("{\"directoryName\":\"名称\"}").get("message"));
		// None of the refused saves may have stored a directory.
		assertEquals(0, list(1003).size());
	}
}
