/*
 * Returns a new Logger for the tag on every call; nothing is cached.
 */
package com.brivirix.map.sdk.common.log;

public class LoggerFactory {
	public static Logger getInstance(String tag) {
		return new Logger(tag);
	}
}
