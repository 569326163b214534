/*
 * Wraps the private third_sdk preferences file, which holds the server index under tag and the
 * override init URL.
 */
package com.brivirix.map.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** 保存当前使用的服务器序号 (1 起) 和初始化地址 */
public class SharedPerferUtil {
	static final String PREFS = "third_sdk";
	private static final SharedPerferUtil instance = new SharedPerferUtil();

	public static SharedPerferUtil getInstance() {
		return instance;
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public int getTag(Context context) {
		// Defaults to 1, so a fresh install starts at the first server.
		return prefs(context).getInt("tag", 1);
	}

	public void setTag(Context context, int tag) {
		// apply writes to disk in the background, but the next getTag sees the new value at once.
		prefs(context).edit().putInt("tag", tag).apply();
	}
}
