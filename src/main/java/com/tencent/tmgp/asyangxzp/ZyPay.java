/*
 * Connects the game to the payment SDK. sdkParams builds the fixed parameter map, payParams adds
 * the amount and order id, init registers the map with ThirdApi, and doPay starts the flow with
 * the chooser. Every flow reports through LUA_RESULT, which maps the outcome to 0 or 4 for Lua.
 */
package com.tencent.tmgp.asyangxzp;

import android.app.Activity;
import android.util.Log;

import com.brivirix.map.sdk.IThirdCallback;
import com.brivirix.map.sdk.ThirdApi;
import com.gartetor.org.Helper;

import java.util.HashMap;
import java.util.Map;

/** 支付 SDK 的接入: 初始化和带选择框的支付; 游戏的 SDK 参数只在这里 */
public enum ZyPay {
	INSTANCE;

	/** 支付结果发给 lua: 0 成功, 4 失败 */
	static final IThirdCallback LUA_RESULT = new IThirdCallback() {
		@Override
		public void onSuccess() {
			Helper.androidToluasetSetPayResult("0");
		}

		@Override
		public void onFailed(String code) {
			// The failure code goes only to the log; Lua always receives 4.
			Log.i("sshd", "支付失败: " + code);
			Helper.androidToluasetSetPayResult("4");
		}
	};

	static Map<String, String> sdkParams(Activity activity) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(ThirdApi.CHANNEL_ID, "YOUR_CHANNEL_ID");
		map.put(ThirdApi.APP_ID, "YOUR_PAY_APP_ID");
		map.put(ThirdApi.QD, "YOUR_QD");
		map.put(ThirdApi.KEY, "YOUR_PAY_KEY");
		map.put(ThirdApi.APP_NAME, activity.getString(R.string.app_name));
		map.put(ThirdApi.APP_VERSION, AppActivity.getAppVersionName(activity));
		map.put(ThirdApi.PACKAGE_NAME, activity.getPackageName());
		map.put(ThirdApi.PRICE_POINT_NAME, "房卡");
		// The description also serves as the app fee id, because ThirdInfo.getAppFeeId reads this
		// key.
		map.put(ThirdApi.PRICE_POINT_DESC, "房卡");
		// Seconds since the epoch, taken each time the map is built, so every payment gets a fresh
		// timestamp.
		map.put(ThirdApi.TIME, String.valueOf(System.currentTimeMillis() / 1000));
		map.put(ThirdApi.SIGN, "YOUR_PAY_SIGN");
		return map;
	}

	/** 订单参数: 金额 (分) 和订单号 */
	static Map<String, String> payParams(Activity activity, String money, String orderInfo) {
		Map<String, String> map = sdkParams(activity);
		map.put(ThirdApi.MONEY, money);
		map.put(ThirdApi.CP_PARAM, orderInfo);
		return map;
	}

	public void init(Activity activity) {
		ThirdApi.getInstance().init(activity, sdkParams(activity));
	}

	public void doPay(final Activity activity, final String money, final String orderInfo) {
		// Posted to the UI thread, so doPay can be called from any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ThirdApi.getInstance().startp(activity, payParams(activity, money, orderInfo), LUA_RESULT, false);
			}
		});
	}
}
