/*
 * Builds the chooser dialog: a white vertical layout with a close text at the top and
 * ViewFactory's content below. Back and outside touches cannot cancel it. Each new instance stores
 * itself in the static dialog field, which ThirdManager uses to close it.
 */
package com.brivirix.map.sdk.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 支付方式选择框: ViewFactory 的选项和一个关闭按钮 */
public class ThirdEngineDialog extends Dialog {
	public static ThirdEngineDialog dialog;

	public ThirdEngineDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		TextView close = new TextView(context);
		close.setText("关闭");
		close.setTextColor(Color.DKGRAY);
		close.setGravity(Gravity.END);
		close.setTag("close");
		close.setOnClickListener(new CloseClickListener());
		root.addView(close);
		root.addView(ViewFactory.creator(context));
		setContentView(root);
		setCancelable(false);
		dialog = this;
	}

	public void close() {
		dismiss();
	}
}
