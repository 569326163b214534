/*
 * Runs the payment chooser on a thread of its own. run hands the saved context, parameter map,
 * callback and flag to ThirdManager, which shows the chooser dialog, and the thread then keeps
 * handling that dialog's messages.
 */
package com.brivirix.map.sdk;

import android.content.Context;
import android.os.Looper;

import com.brivirix.map.sdk.common.manager.ThirdManager;

import java.util.Map;

final class ChooserPayTask implements Runnable {
    final ThirdApi api;
    private final Context context;
    private final Map paramMap;
    private final IThirdCallback callback;
    private final boolean flag;

    ChooserPayTask(ThirdApi api, Context context,Map map ,IThirdCallback callback,boolean flag){
        this.api = api;
        this.context = context;
        this.paramMap = map;
        this.callback = callback;
        this.flag = flag;
    }

	@Override
	public final void run() {
		// The dialogs ThirdManager creates need a Looper on this thread. prepare throws if the
		// thread already has one, so each task needs a fresh thread, and loop then blocks for the
		// thread's whole life.
		Looper.prepare();
		ThirdManager.getInstance().pa(context, paramMap, callback, flag);
		Looper.loop();
	}

}
