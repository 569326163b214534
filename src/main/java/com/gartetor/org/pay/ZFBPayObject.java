/*
 * Runs an Alipay payment off the UI thread. init stores the Handler and Activity, and alipay later
 * passes the order string to PayTask on a new thread. The raw result comes back to the handler as
 * message 23, so alipay relies on init having been called.
 */
package com.gartetor.org.pay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

//支付宝支付: 结果串作为消息 23 发回 handler
public class ZFBPayObject {
	private static final ZFBPayObject instance = new ZFBPayObject();
	private Handler handler;
	private Activity activity;

	public static ZFBPayObject getInstance() {
		return instance;
	}

	public void init(Handler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	public void alipay(final PayMessage payMessage) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payMessage.orderInfo, true);
				handler.sendMessage(handler.obtainMessage(23, result));
			}
		}).start();
	}
}
