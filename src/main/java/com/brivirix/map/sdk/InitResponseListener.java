/*
 * Handles the init request's outcome: only errors do anything, and a successful reply is ignored.
 */
package com.brivirix.map.sdk;

import android.content.Context;

import com.brivirix.map.sdk.common.http.IThirdHttpListener;
import com.brivirix.map.sdk.common.utils.NetUtil;
import com.brivirix.map.sdk.common.utils.SharedPerferUtil;

final class InitResponseListener implements IThirdHttpListener {
    final InitRequestTask initTask;
    private final Context context;

    InitResponseListener(InitRequestTask initTask, Context context){
        this.initTask = initTask;
        this.context = context;
    }

    @Override
    public final void onError(Exception e) {
        // Tags 0 to 2 are raised by one and persisted, so the next InitRequestTask passes the
        // larger tag to getURL (tag 2 fails and becomes 3). From tag 3 on, the URL for index 4 is
        // stored through setIndextInit instead.
        if (initTask.tag<3) {
        //重试三次
        	int count = 1+initTask.tag;
        	initTask.tag=count;
        	SharedPerferUtil.getInstance().setTag(context, count);
        }else {
        	String initUrl = NetUtil.getInstance().getURL(context, "init", 4);
        	NetUtil.getInstance().setIndextInit(context, initUrl);
        }
    }

    @Override
    public final void onResponse(Object obj) {
    }
}
