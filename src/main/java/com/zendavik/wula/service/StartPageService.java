/*
 * Parses the start-page picture list in the "startpic" array into MobileAdvs objects and returns a
 * list that is never null.
 */
package com.zendavik.wula.service;

import com.zendavik.wula.model.MobileAdvs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析启动首页图片数据
 *
 */
public class StartPageService {

	public static List<MobileAdvs> parseStartPage(String res){
		//解析失败时返回空列表
		List<MobileAdvs> starts = new ArrayList<MobileAdvs>();
		JSONArray jsonArray = null;
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(res);
			jsonArray = jsonObject.getJSONArray("startpic");
			// A JSONException partway through leaves the entries parsed before it in the returned
			// list, so the list can be partial rather than empty.
			for (int i = 0; i < jsonArray.length(); i++) {
				MobileAdvs start = new MobileAdvs();
				JSONObject startJson = jsonArray.getJSONObject(i);
				start.setId(startJson.getString("id"));
				start.setName(startJson.getString("name"));
				start.setPath(startJson.getString("path"));
				start.setDescription(startJson.getString("description"));
				// type, isShow and sort are read as booleans; a value that cannot be read as one
				// throws and stops the loop.
				start.setType(startJson.getBoolean("type"));
				start.setIsShow(startJson.getBoolean("isShow"));
				start.setSort(startJson.getBoolean("sort"));
				starts.add(start);
			}
			return starts;
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return starts;
	}
	
}
