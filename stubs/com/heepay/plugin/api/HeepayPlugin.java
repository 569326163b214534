/*
 * Stand-in for the Heepay pay plugin (a billing service, not served by any registry): it starts the
 * Heepay pay screen for a result. No Heepay app is here to answer; a run answers as it would, with
 * resultCode 4128 and the extra respCode.
 */
package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;

public class HeepayPlugin {
	public static final String ACTION_PAY = "com.heepay.plugin.PAY";
	public static final int REQUEST_PAY = 4128;

	public static void pay(Activity activity, String params) {
		Intent intent = new Intent(ACTION_PAY);
		intent.putExtra("params", params);
		activity.startActivityForResult(intent, REQUEST_PAY);
	}
}
