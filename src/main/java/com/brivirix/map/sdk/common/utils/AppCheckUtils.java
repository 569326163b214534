/*
 * Checks whether a package is installed by asking PackageManager for its info. A
 * NameNotFoundException counts as not installed.
 */
package com.brivirix.map.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppCheckUtils {
	/** 是否安装了 packageName 的应用 */
	public static boolean checkApp(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
