/*
 * Builds the default request headers in a fresh mutable map on each call. The User-Agent holds the
 * Android release and device model, and packageName holds the app's package name.
 */
package com.brivirix.map.sdk.common.utils;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class HttpHeaderUtils {
	public static Map<String, String> getHeadersByDefault(Context context) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL);
		headers.put("packageName", context.getPackageName());
		return headers;
	}
}
