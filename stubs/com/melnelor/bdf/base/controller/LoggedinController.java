/*
 * Stand-in for the base framework's (com.melnelor.bdf, not available) signed-in base controller.
 * Sign-in is not rebuilt: it only writes JSON answers.
 */
package com.melnelor.bdf.base.controller;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public abstract class LoggedinController {

	protected void writeJson(HttpServletResponse response, Object object) throws IOException {
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().write(JSON.toJSONString(object));
	}
}
