package com.evvavo.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvavo.beans.CityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 解析地区数据(assets/area.json)
 */
public class JSONParser {

	public JSONParser() {
	}

	/**
	 * key对应的数组, 如省份列表
	 */
	public List<CityBean> getJSONParserResult(String json, String key) {
		return toList(JSONObject.parseObject(json).getJSONArray(key));
	}

	/**
	 * key对应的对象, 按父级id分组, 如城市/区
	 */
	public HashMap<String, List<CityBean>> getJSONParserResultArray(String json, String key) {
		HashMap<String, List<CityBean>> map = new HashMap<String, List<CityBean>>();
		JSONObject obj = JSONObject.parseObject(json).getJSONObject(key);
		for (String parentId : obj.keySet()) {
			map.put(parentId, toList(obj.getJSONArray(parentId)));
		}
		return map;
	}

	private List<CityBean> toList(JSONArray array) {
		List<CityBean> list = new ArrayList<CityBean>();
		for (int i = 0; i < array.size(); i++) {
			JSONObject o = array.getJSONObject(i);
			CityBean cb = new CityBean();
			cb.setId(o.getString("id"));
			cb.setCity_name(o.getString("city_name"));
			list.add(cb);
		}
		return list;
	}
}
