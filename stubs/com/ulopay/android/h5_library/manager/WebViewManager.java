/*
 * Stand-in for the ulopay H5 pay library (a billing service, not served by any registry): it opens the
 * WeChat pay page in a viewer; no payment is made here.
 */
package com.ulopay.android.h5_library.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebViewManager {
	private final Context context;

	public WebViewManager(Context context, boolean showLoading) {
		this.context = context;
	}

	public void showWeiXinView(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
