/*
 * Shows a progress message that cannot be cancelled. Each show schedules a LoadingDismissTask for
 * this dialog after 15 seconds.
 */
package com.brivirix.map.sdk.common.view;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Timer;

/** 下单时的等待框, 最多显示一段时间 */
public class ThirdLoadingDialog extends ProgressDialog {
	private static final long MAX_SHOW_MILLIS = 15000;

	public ThirdLoadingDialog(Context context) {
		super(context);
		setMessage("请稍候···");
		setCancelable(false);
	}

	@Override
	public void show() {
		super.show();
		// The Timer is a daemon, so a pending task does not keep the process alive.
		new Timer(true).schedule(new LoadingDismissTask(this), MAX_SHOW_MILLIS);
	}
}
