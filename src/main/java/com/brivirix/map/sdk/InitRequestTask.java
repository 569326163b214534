/*
 * Sends the SDK init request on a worker thread. The constructor reads the device id and the
 * stored tag. run builds the init URL from that tag, appends partner, app, channel and device id,
 * and lets InitResponseListener handle the reply.
 */
package com.brivirix.map.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brivirix.map.sdk.common.http.ThirdHttpManager;
import com.brivirix.map.sdk.common.utils.NetUtil;
import com.brivirix.map.sdk.common.utils.SharedPerferUtil;

import java.util.Map;

final class InitRequestTask implements Runnable {
    final ThirdApi api;
    private final Context context;
    private final Map paramMap;

    /**
     * Loaded from SharedPerferUtil and raised by InitResponseListener on each failed request.
     */
    int tag;
    String imei;

    TelephonyManager tm;

    InitRequestTask(ThirdApi api, Context context,Map map){
        this.api = api;
        this.context = context;
        this.paramMap = map;
        this.tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission; without it this constructor throws.
        this.imei = tm.getDeviceId();
        tag = SharedPerferUtil.getInstance().getTag(context);
    }

	@Override
	public final void run() {
		String url = NetUtil.getInstance().getURL(context,"init",tag );
		ThirdHttpManager.getAsync(url + "&partnerId="+ paramMap.get(ThirdApi.CHANNEL_ID) +"&appId="+ paramMap.get(ThirdApi.APP_ID) +"&qn="+paramMap.get(ThirdApi.QD)+"&imei="+imei,
									new InitResponseListener(this,context));
	}
}
