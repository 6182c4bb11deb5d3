/*
 * Builds request parameter maps for the ad endpoints; each call returns a new map keyed by the
 * parameter names.
 */
package com.selnoto.network;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ParamApi {
	
	private String tag = getClass().getName();
	
	private static ParamApi instance;
	
	public static ParamApi getInstance(){
		if(instance == null){
			instance = new ParamApi();
		}
		return instance;
	}
	/**广告列表*/
	public Map<String,Object> adList(String adPositionType){
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("adPositionType",adPositionType);
		return map;
	}
	/**广告详情*/
	public Map<String,Object> adDetail(JSONArray adidList,int status){
		Map<String,Object> map = new HashMap<String, Object>();
		// The id list goes in as a JSONArray object, unconverted, so how it is sent depends on the
		// caller's serializer.
		map.put("adidList",adidList);
		map.put("status",status);
		return map;
	}



}
