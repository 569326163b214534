/*
 * Starts a WeChat payment through ThirdApi with the shared SDK parameters, converting
 * AppActivity.payMoney from yuan to fen: 6 becomes 600. A value that is not an integer, such as
 * 6.5, throws NumberFormatException.
 */
package com.tencent.tmgp.asyangxzp;

import android.app.Activity;

import com.brivirix.map.sdk.ThirdApi;

/** 支付 SDK 的微信支付, 金额是 AppActivity.payMoney (元) */
public class BzfPay {
	public static void doPay(Activity activity, String orderInfo) {
		String money = Integer.parseInt(AppActivity.payMoney) * 100 + "";
		ThirdApi.getInstance().wxp(activity, ZyPay.payParams(activity, money, orderInfo), ZyPay.LUA_RESULT, false);
	}
}
