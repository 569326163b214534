/*
 * Receives a payment's outcome: success, or failure with a string code.
 */
package com.brivirix.map.sdk;

public interface IThirdCallback {
	void onSuccess();
    void onFailed(String code);
}
