/*
 * WeChat app id and secret, and WeChat Pay merchant id and API key, shared by the login, share and
 * pay code.
 */
package net.sourceforge.simcpux;

public class Constants {
	// 微信开放平台的应用
	public static final String APP_ID = "YOUR_WX_APP_ID";
	public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
	// 微信支付商户号和 API 密钥
	public static final String MCH_ID = "YOUR_WX_MCH_ID";
	public static final String API_KEY = "YOUR_WX_API_KEY";
}
