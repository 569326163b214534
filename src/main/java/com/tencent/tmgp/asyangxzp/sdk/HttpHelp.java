/*
 * Wraps ThirdHttpManager.getAsync: the listener puts the response or the error in a one-slot
 * array, and then an Exception found there is rethrown, while anything else is cast to String and
 * returned.
 */
package com.tencent.tmgp.asyangxzp.sdk;

import com.brivirix.map.sdk.common.http.IThirdHttpListener;
import com.brivirix.map.sdk.common.http.ThirdHttpManager;

public class HttpHelp {
	// GET 请求, 返回内容; 失败时抛出异常
	public static String loginByGet(String path) throws Exception {
		final Object[] answer = new Object[1];
		ThirdHttpManager.getAsync(path, new IThirdHttpListener() {
			public void onError(Exception e) {
				answer[0] = e;
			}

			public void onResponse(Object response) {
				answer[0] = response;
			}
		});
		if (answer[0] instanceof Exception) {
			throw (Exception) answer[0];
		}
		return (String) answer[0];
	}
}
