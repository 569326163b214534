/*
 * Parses the wap order-status reply fetched by PayStatusTask and reports it through the task's
 * ThirdActivity. Code 0 calls onSuccess and finishes; codes 1, 2 and 3 fail with 1022, 1023 and
 * 1024; a network error fails with 1007. After any parsed reply it starts the host app's launch
 * intent, which brings the app back to the front.
 */
package com.brivirix.map.sdk;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brivirix.map.sdk.common.http.IThirdHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderQueryListener implements IThirdHttpListener{
    final PayStatusTask task;

    OrderQueryListener(PayStatusTask task) {
        this.task = task;
    }
    @Override
    public final void onError(Exception text) {
        this.task.activity.failAndFinish("1007");
    }
    @Override
    public final void onResponse(Object obj) {
        // The body arrives as a String. The "code" field is a string holding an integer, so a
        // non-numeric value throws NumberFormatException, which the JSONException catch does not
        // handle.
        String response = (String)obj;
        try {
            JSONObject json = new JSONObject(response);
            int code = Integer.parseInt(json.getString("code"));
            switch (code) {
                case 0:
                    // Each branch prepares a Looper on this callback thread before touching the
                    // activity. It quits that looper before loop, so loop returns at once. prepare
                    // throws if the thread already has a looper.
                    Looper.prepare();
                    this.task.activity.callback.onSuccess();
                    this.task.activity.finish();
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                break;
                case 1:
                    Looper.prepare();
                    this.task.activity.failAndFinish("1022");
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                    break;
                case 2:
                    Looper.prepare();
                    this.task.activity.failAndFinish("1023");
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                    break;
                case 3:
                    Looper.prepare();
                    this.task.activity.failAndFinish("1024");
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                    break;
            }
            // Reached for every parsed code, including values outside 0 to 3, which report nothing
            // to the callback.
            PackageManager packageManager = this.task.activity.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(this.task.activity.getPackageName());
            if (intent != null) {
                this.task.activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
