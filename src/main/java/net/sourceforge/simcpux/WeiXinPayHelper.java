/*
 * Builds a WeChat Pay request from the fixed app and merchant ids and the game's order id. It
 * signs the request with Md5SignUtils and the API key, then sends it through AppActivity.api and
 * returns whether sendReq accepted it.
 */
package net.sourceforge.simcpux;

import android.content.Context;
import android.util.Log;

import com.brivirix.map.sdk.common.utils.Md5SignUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.tmgp.asyangxzp.AppActivity;

import java.util.UUID;

//微信支付: 游戏的订单号作为 prepayId, 签名后发给微信
public class WeiXinPayHelper {
	private static WeiXinPayHelper instance;

	public static synchronized WeiXinPayHelper getInstance(Context context) {
		// The instance is created lazily under the class lock; the Context argument is not used.
		if (instance == null) {
			instance = new WeiXinPayHelper();
		}
		return instance;
	}

	public boolean pay(int price, String userId, String orderInfo) {
		PayReq req = new PayReq();
		req.appId = Constants.APP_ID;
		req.partnerId = Constants.MCH_ID;
		req.prepayId = orderInfo;
		req.packageValue = "Sign=WXPay";
		// 32 hex characters: a random UUID with its four dashes removed.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		// Seconds, not milliseconds, as the signed timestamp.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.extData = userId;
		// 参数按名字排序
		req.sign = Md5SignUtils.Third_MD5_Sign("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package="
				+ req.packageValue + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp="
				+ req.timeStamp, Constants.API_KEY);
		Log.i("sshd", "微信支付 " + price + " 元, 订单 " + orderInfo);
		return AppActivity.api.sendReq(req);
	}
}
