/*
 * Wraps android.util.Log with a fixed tag at debug level only. The constructor is package-private,
 * so instances come from LoggerFactory.
 */
package com.brivirix.map.sdk.common.log;

import android.util.Log;

public class Logger {
	private final String tag;

	Logger(String tag) {
		this.tag = tag;
	}

	public void d(String msg) {
		Log.d(tag, msg);
	}
}
