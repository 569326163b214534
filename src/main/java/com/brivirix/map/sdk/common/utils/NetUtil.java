/*
 * Reports network state and builds server URLs. getURL reads the comma-separated server list from
 * the manifest meta-data and picks entry tag, counting from 1. An init URL saved by setIndextInit
 * in the shared preferences overrides the list for the init action.
 */
package com.brivirix.map.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** 网络状态和服务器地址; 服务器列表是 manifest 的 meta-data THIRD_SERVERS, 按序号排列 */
public class NetUtil {
	private static final NetUtil instance = new NetUtil();

	public static NetUtil getInstance() {
		return instance;
	}

	/** -1: 无网络, 否则是当前网络的类型 */
	public int getNetWorkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType();
	}

	/** 第 tag 个服务器上 action 的地址, 以 ? 结尾; 初始化地址被 setIndextInit 换过时用换过的 */
	public String getURL(Context context, String action, int tag) {
		// Only the init action uses the saved override; every other action comes from the list.
		String init = SharedPerferUtil.prefs(context).getString("init_url", null);
		if ("init".equals(action) && init != null) {
			return init;
		}
		try {
			String servers = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("THIRD_SERVERS");
			// Example: with the list s1/, s2/ and tag 2, action upresult gives s2/upresult?. A tag
			// beyond the list throws ArrayIndexOutOfBoundsException, and a missing key or missing
			// meta-data throws NullPointerException.
			return servers.split(",")[tag - 1].trim() + action + "?";
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setIndextInit(Context context, String url) {
		SharedPerferUtil.prefs(context).edit().putString("init_url", url).apply();
	}
}
