/*
 * Fetches the activity's stored wap URL asynchronously and lets OrderQueryListener handle the
 * status reply.
 */
package com.brivirix.map.sdk;

import com.brivirix.map.sdk.common.http.ThirdHttpManager;

final class PayStatusTask implements Runnable {
    final ThirdActivity activity;

    PayStatusTask(ThirdActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        ThirdHttpManager.getAsync(this.activity.URL, new OrderQueryListener(this));
    }
}
