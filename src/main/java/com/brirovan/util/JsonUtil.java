package com.brirovan.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * The members of a JSON object, numbers as Integer where they fit. Text that is not an object,
	 * such as the server's "0", gives an empty map.
	 */
	public static Map<String, Object> getMap(String json) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jo = new JSONObject(json);
			Iterator<String> keys = jo.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, jo.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
