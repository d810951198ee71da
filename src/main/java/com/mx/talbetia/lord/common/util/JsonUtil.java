/*
 * Converts between JSON text and plain Java structures through Gson. fromJson parses text to a
 * tree and converts it with convert, using the TypeToken only for the generic return type, so the
 * runtime shape is whatever the JSON holds. result builds on fromJson to unwrap the server's
 * answer.
 */
package com.mx.talbetia.lord.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import model.ParamMap;

import java.util.ArrayList;
import java.util.Map;

/**
 * JSON 读写：每个 JSON 对象读成 ParamMap，数组读成 ArrayList，数字读成 Double
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	/**
	 * 空字符串或 null 返回 null
	 */
	@SuppressWarnings("unchecked")
	public static <T> T fromJson(String json, TypeToken<T> type) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		return (T) convert(JsonParser.parseString(json));
	}

	/**
	 * 应答的 "result"；应答为空、不是 JSON 对象或 code 不是 1000 时返回 null
	 */
	public static Object result(String message) {
		Object answer = fromJson(message, new TypeToken<Object>() {});
		if (!(answer instanceof ParamMap) || ((ParamMap<?, ?>) answer).get("code") == null
				|| Double.valueOf(((ParamMap<?, ?>) answer).get("code").toString()).intValue() != 1000) {
			return null;
		}
		return ((ParamMap<?, ?>) answer).get("result");
	}

	private static Object convert(JsonElement element) {
		if (element.isJsonObject()) {
			ParamMap<String, Object> map = new ParamMap<String, Object>();
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				// Nested objects and arrays convert recursively, so the whole tree uses ParamMap
				// and ArrayList.
				map.put(entry.getKey(), convert(entry.getValue()));
			}
			return map;
		}
		if (element.isJsonArray()) {
			ArrayList<Object> list = new ArrayList<Object>();
			for (JsonElement item : element.getAsJsonArray()) {
				list.add(convert(item));
			}
			return list;
		}
		if (element.isJsonNull()) {
			// JSON null becomes Java null, so map values may be null.
			return null;
		}
		JsonPrimitive primitive = element.getAsJsonPrimitive();
		if (primitive.isNumber()) {
			// Every number becomes a Double, so ids and counts like 3 come back as 3.0.
			return primitive.getAsDouble();
		}
		if (primitive.isBoolean()) {
			return primitive.getAsBoolean();
		}
		return primitive.getAsString();
	}
}
