/*
 * Public entry point of the SDK. startp, alip and wxp each validate the map with ParamUtils, check
 * the network, and start a payment task on a new thread; init starts InitRequestTask the same way.
 * A ThirdException from validation reports failure 1000. With no network, only a toast is shown
 * and the callback is never called.
 */
package com.brivirix.map.sdk;

import android.content.Context;
import android.widget.Toast;

import com.brivirix.map.sdk.common.ThirdException;
import com.brivirix.map.sdk.common.utils.NetUtil;
import com.brivirix.map.sdk.common.utils.ParamUtils;

import java.util.Map;

public final class ThirdApi {
	/**渠道ID*/
	public static final String CHANNEL_ID = "channelId";
	/**applicationId*/
	public static final String APP_ID = "appId";
	/**版本*/
	public static final String APP_VERSION = "appVersion";
	/**
	 * Every constant here names a key in the caller's map; InitRequestTask reads CHANNEL_ID,
	 * APP_ID and QD for its URL.
	 */
	public static final String APP_NAME = "appName";
	/**渠道ID*/
	public static final String QD = "qd";
	/**包名*/
	public static final String PACKAGE_NAME = "packageName";
	/**支付金额*/
	public static final String MONEY = "money";
	/**CP透传参数*/
	public static final String CP_PARAM = "cpParam";
	public static final String PRICE_POINT_NAME = "pricePointName";
	/**计费点描述*/
	public static final String PRICE_POINT_DESC = "pricePointDec";
	public static final String SIGN = "sign";
	public static final String TIME = "time";
	public static final String KEY = "key";
	private ThirdApi(){}
    /**
     * 外部API入口
     */
    private static ThirdApi instance;
    /**
     * Lazy singleton: the synchronized block makes concurrent first calls build a single instance.
     */
    public static ThirdApi getInstance() {
        synchronized (ThirdApi.class) {
            if (instance == null) {
                instance = new ThirdApi();
            }
        }
        return instance;
    }
    
	/**
	 * 充值和模板支付
	 * @param context
	 * @param paramMap
	 * @param callback
	 * @param isSDKBNum
	 */
    public final void startp(Context context, Map paramMap, IThirdCallback callback, boolean isSDKBNum) {
        try {
            ParamUtils.getInstance().checkParams(context, paramMap);
            // A state of -1 means no network; any other value counts as connected.
            if (-1 != NetUtil.getInstance().getNetWorkState(context)) {
            	new Thread(new ChooserPayTask(this,context, paramMap, callback, isSDKBNum)).start();
            } else {
                // Returns without calling the callback, so a caller waiting on it gets no answer.
                Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } catch (ThirdException e) {
            e.printStackTrace();
            // Validation failure is always reported as 1000, before any thread starts.
            callback.onFailed("1000");
        }
    }
    
    /**
     * 支付宝充值接口
     * @param context
     * @param paramMap
     * @param callback
     * @param isSDKBNum
     */
    public final void alip(Context context, Map paramMap, IThirdCallback callback, boolean isSDKBNum) {
        try {
            ParamUtils.getInstance().checkParams(context, paramMap);
            if (-1 != NetUtil.getInstance().getNetWorkState(context)) {
            	// Same flow as startp, with AliPayTask passing the Alipay type to ThirdManager.
            	new Thread(new AliPayTask(this,context, paramMap, callback, isSDKBNum)).start();
            } else {
                Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } catch (ThirdException e) {
            e.printStackTrace();
            callback.onFailed("1000");
        }
    }
    
    /**
     * 微信充值接口
     * @param context
     * @param paramMap
     * @param callback
     * @param isSDKBNum
     */
    public final void wxp(Context context, Map paramMap, IThirdCallback callback, boolean isSDKBNum) {
        try {
            ParamUtils.getInstance().checkParams(context, paramMap);
            if (-1 != NetUtil.getInstance().getNetWorkState(context)) {
            	// Same flow again, with WechatPayTask passing the WeChat type.
            	new Thread(new WechatPayTask(this,context, paramMap, callback, isSDKBNum)).start();
            } else {
                Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } catch (ThirdException e) {
            e.printStackTrace();
            callback.onFailed("1000");
        }
    }
    
    /**
     * 消耗码sdk初始化回调
     * @param context
     * @param paramMap
     */
    public final void init(Context context, Map paramMap){
    	try {
            ParamUtils.getInstance().checkParams(context, paramMap);
            if (-1 != NetUtil.getInstance().getNetWorkState(context)) {
            	new Thread(new InitRequestTask(this,context, paramMap)).start();
            } else {
                // init has no callback, so both no network and a validation failure pass silently
                // to the caller.
                Toast.makeText(context, "当前无网络！", Toast.LENGTH_SHORT).show();
            }
        } catch (ThirdException e) {
            e.printStackTrace();
        }
    }

	/**
	 * 支付方式选择类型;
	 * 微信->1000200010000000,支付宝->1000200020000000
	 * */
	public static class TYPE {
		/** 微信 */
		public static final String TYPE_WECHAT = "1000200010000000";
		/** 支付宝 */
		public static final String TYPE_ALIP = "1000200020000000";
		/**
		 * Only instance state; the type values are used as static strings and compared with
		 * getPaType in ThirdActivity.
		 */
		final ThirdApi api;

		public TYPE(ThirdApi thirdapi) {
			api = thirdapi;
		}
	}
}
