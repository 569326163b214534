/*
 * Opens a URL in a full-screen WebView with JavaScript enabled, laid over the current
 * AppActivity's top view. The WebView and its container are handed to the activity, and the view's
 * tag carries the given name.
 */
package com.gartetor.org.webview.utils;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.tencent.tmgp.asyangxzp.AppActivity;

//内置网页: 盖在游戏上, 返回键由 AppActivity 处理
public class WebViewUtils {
	public static void openHttpWeb(String url, String name) {
		AppActivity activity = AppActivity.getCurActivity();
		LinearLayout container = new LinearLayout(activity);
		WebView webView = new WebView(activity);
		webView.setTag(name);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		container.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		activity.getTopView().addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		activity.setWebView(webView);
		activity.setWebViewContainer(container);
		webView.requestFocus();
		webView.loadUrl(url);
	}
}
