/*
 * A checked exception that carries only a message; ParamUtils throws it when a required payment
 * parameter is missing.
 */
package com.brivirix.map.sdk.common;

public class ThirdException extends Exception {
	public ThirdException(String message) {
		super(message);
	}
}
