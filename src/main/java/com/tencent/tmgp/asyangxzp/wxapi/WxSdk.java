/*
 * Asks WeChat for login authorisation with the snsapi_userinfo scope and the package name as
 * state, through AppActivity.api, which must already be registered.
 */
package com.tencent.tmgp.asyangxzp.wxapi;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tmgp.asyangxzp.AppActivity;

//微信登录: 发出授权请求, WXEntryActivity 收到 code
public class WxSdk {
	public void loginMsgChat(Activity activity) {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = activity.getPackageName();
		AppActivity.api.sendReq(req);
	}
}
