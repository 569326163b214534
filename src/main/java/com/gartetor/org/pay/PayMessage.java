/*
 * A plain holder: the sender sets the public fields and handlers read them, as ZFBPayObject reads
 * orderInfo.
 */
package com.gartetor.org.pay;

/** Message.obj of a pay or voice request from Lua. */
public class PayMessage {
	public String payCode;
	public String userId;
	public String orderInfo;
	public String price;
	public String uri;
	public String maxTime;
}
