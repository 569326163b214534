package com.brivirix.map.sdk;

/**
 * 支付方式选择类型;
 * 微信->1000200010000000,支付宝->1000200020000000
 * */
public class ThirdApi$TYPE {
	/** 微信 */
	public static final String TYPE_WECHAT = "1000200010000000";
	/** 支付宝 */
	public static final String TYPE_ALIP = "1000200020000000";
	final ThirdApi api;

	public ThirdApi$TYPE(ThirdApi thirdapi) {
		api = thirdapi;
	}
}
