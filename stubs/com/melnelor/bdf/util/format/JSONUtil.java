/*
 * Stand-in for the base framework's (com.melnelor.bdf, not available) JSON helper, over fastjson.
 */
package com.melnelor.bdf.util.format;

import com.alibaba.fastjson.JSON;

public class JSONUtil {

	public static String serialize(Object object) {
		return JSON.toJSONString(object);
	}
}
