/*
 * Shows a confirmation dialog built from string resource ids, with OK and cancel listeners; back
 * and outside touches cannot dismiss it. The last builder stays in the public static field after
 * each call.
 */
package com.gartetor.org.trinet.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {
	public static AlertDialog.Builder builder;

	// 确认框: 标题, 内容, 确定和取消按钮都是字符串资源
	public static void Confirm(Context context, int title, int message, int okText,
			DialogInterface.OnClickListener okListener, int cancelText, DialogInterface.OnClickListener cancelListener) {
		builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setPositiveButton(okText, okListener)
				.setNegativeButton(cancelText, cancelListener).setCancelable(false);
		builder.show();
	}
}
