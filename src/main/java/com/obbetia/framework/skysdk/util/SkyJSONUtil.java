package com.obbetia.framework.skysdk.util;

import org.json.JSONObject;

import java.util.Map;

/**
 * Turns the SDK's string maps into JSON object strings.
 */
public class SkyJSONUtil {

	private static SkyJSONUtil instance = new SkyJSONUtil();

	public static SkyJSONUtil getInstance()
	{
		return instance;
	}

	public String compile(Map<String,String> map)
	{
		return new JSONObject(map).toString();
	}
}
