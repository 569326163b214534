/*
 * Does the same as BzfPay but for Alipay: it converts AppActivity.payMoney from yuan to fen and
 * calls ThirdApi.alip with the shared parameters and the Lua result callback.
 */
package com.tencent.tmgp.asyangxzp;

import android.app.Activity;

import com.brivirix.map.sdk.ThirdApi;

/** 支付 SDK 的支付宝支付, 金额是 AppActivity.payMoney (元) */
public enum HfyPay {
	INSTANCE;

	public void doPay(Activity activity, String orderInfo) {
		String money = Integer.parseInt(AppActivity.payMoney) * 100 + "";
		ThirdApi.getInstance().alip(activity, ZyPay.payParams(activity, money, orderInfo), ZyPay.LUA_RESULT, false);
	}
}
