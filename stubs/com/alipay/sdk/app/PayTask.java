/*
 * Stand-in for Alipay's SDK (a billing service, not served by any registry). No Alipay app pays here:
 * pay answers an unpaid order, cancelled (6001), unless a test's own call to answerNext set the status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static String nextStatus = "6001";

	/**
	 * The activity is unused here, whereas Alipay's PayTask uses it to open the Alipay app or its
	 * web page.
	 */
	public PayTask(Activity activity) {
	}

	/** For tests only: the result status that the next pay answers. */
	public static void answerNext(String resultStatus) {
		nextStatus = resultStatus;
	}

	public synchronized String pay(String orderInfo, boolean showPayLoading) {
		String status = nextStatus;
		nextStatus = "6001";
		String memo = "9000".equals(status) ? "" : "用户中途取消";
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + ("9000".equals(status) ? orderInfo : "") + "}";
	}
}
