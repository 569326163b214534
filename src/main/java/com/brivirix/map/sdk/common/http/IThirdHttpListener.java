/*
 * Receives the outcome of a ThirdHttpManager GET: exactly one of the two methods is called per
 * request.
 */
package com.brivirix.map.sdk.common.http;

public interface IThirdHttpListener {
	void onError(Exception e);

	void onResponse(Object response);
}
