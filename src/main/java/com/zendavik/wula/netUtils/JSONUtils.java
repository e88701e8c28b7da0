/*
 * Static helpers that read an InputStream to its end, decode the bytes as a String with the
 * platform default charset, and pass the text to org.json or Gson. The result is a JSONObject, a
 * named JSONArray, a typed bean or a list of maps; parseList starts from a String instead. After a
 * successful read, each stream method closes the stream, so a stream can be parsed only once.
 */
package com.zendavik.wula.netUtils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {

	private final static String TAG = "JSONUtils";

	/**
	 * 从一个输入流中解析json为字符串
	 *
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static String jsonString(InputStream inputStream) throws Exception {
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		// A 1024-byte chunk buffer; for example, a 2500-byte body might arrive as reads of 1024,
		// 1024 and 452 bytes.
		byte[] data = new byte[1024];
		int len = 0;
		// Loops until read returns -1. Only len bytes are copied, because a chunk may fill just
		// part of the buffer.
		while ((len = inputStream.read(data)) != -1) {
			arrayOutputStream.write(data, 0, len);
			arrayOutputStream.flush();
		}
		inputStream.close();
		data = arrayOutputStream.toByteArray();
		// new String without a charset uses the platform default, so non-ASCII text decodes
		// correctly only if that matches the server's encoding.
		String json = new String(data);
		return json;
	}

	/**
	 * 从一个输入流中解析json
	 *
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static JSONObject parseJson(InputStream inputStream) throws Exception {
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(data)) != -1) {
			arrayOutputStream.write(data, 0, len);
			arrayOutputStream.flush();
		}
		inputStream.close();
		data = arrayOutputStream.toByteArray();
		String json = new String(data);
		JSONObject jsonObject = new JSONObject(json);
		return jsonObject;
	}

	/**
	 * 从一个输入流中解析json中的一个jsonarray
	 *
	 * @param inputStream
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public static JSONArray parseJsonArray(InputStream inputStream, String key) throws Exception {
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(data)) != -1) {
			arrayOutputStream.write(data, 0, len);
			arrayOutputStream.flush();
		}
		inputStream.close();
		data = arrayOutputStream.toByteArray();
		String json = new String(data);
		JSONObject jsonObject = new JSONObject(json);
		// org.json throws JSONException if the key is missing or its value is not an array.
		JSONArray jsonArray = jsonObject.getJSONArray(key);
		return jsonArray;
	}

	/**
	 * 将json转换成一个bean
	 *
	 * @param inputStream
	 * @param inClass
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("hiding")
	public static <T> T parseBean(InputStream inputStream, Class<T> inClass) throws Exception {
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(data)) != -1) {
			arrayOutputStream.write(data, 0, len);
			arrayOutputStream.flush();
		}
		inputStream.close();
		data = arrayOutputStream.toByteArray();
		String json = new String(data);
		Gson gson = new Gson();
		// Logs the whole response body at info level before mapping it.
		Log.i(TAG, json);
		return gson.fromJson(json, inClass);
	}

	/**
	 * 将json转换成一个列表
	 *
	 * @param jsonString
	 * @param inClass
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	public static <T, E> List<T> parseList(String jsonString, Class<T> inClass) throws Exception {
		List<E> list = new ArrayList<E>();
		Gson gson = new Gson();
		// The element type is built at runtime with TypeToken.getParameterized because List<T> has
		// no class literal under erasure. Gson returns its own list, which replaces the empty
		// ArrayList.
		list = gson.fromJson(jsonString, TypeToken.getParameterized(List.class, inClass).getType());
		return (List<T>) list;
	}

	/**
	 * 解析不定的json
	 *
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static List<Map<String, Object>> parseMapList(
			InputStream inputStream) throws Exception {
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(data)) != -1) {
			arrayOutputStream.write(data, 0, len);
			arrayOutputStream.flush();
		}
		inputStream.close();
		Gson gson = new Gson();
		data = arrayOutputStream.toByteArray();
		String json = new String(data);

		// Expects a top-level JSON array of objects; with Gson's defaults, JSON numbers inside the
		// maps come back as Double.
		List<Map<String, Object>> list = gson.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
		}.getType());
		return list;
	}
}
