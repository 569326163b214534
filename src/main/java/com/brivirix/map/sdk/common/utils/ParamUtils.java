/*
 * Checks that a parameter map has the channel id, app id and qd. It throws a ThirdException naming
 * the first key that is missing or empty.
 */
package com.brivirix.map.sdk.common.utils;

import android.content.Context;

import com.brivirix.map.sdk.ThirdApi;
import com.brivirix.map.sdk.common.ThirdException;

import java.util.Map;

public class ParamUtils {
	private static final ParamUtils instance = new ParamUtils();

	public static ParamUtils getInstance() {
		return instance;
	}

	/** 每个接口都要读的参数 */
	public void checkParams(Context context, Map paramMap) throws ThirdException {
		for (String key : new String[] { ThirdApi.CHANNEL_ID, ThirdApi.APP_ID, ThirdApi.QD }) {
			// A null map fails on the first key. An empty string counts as missing, but only when
			// the value is a String.
			if (paramMap == null || paramMap.get(key) == null || "".equals(paramMap.get(key))) {
				throw new ThirdException("缺少参数: " + key);
			}
		}
	}
}
