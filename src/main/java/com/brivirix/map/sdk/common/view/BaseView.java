/*
 * Builds one horizontal row in code: a 32 dp square icon followed by black text, centred
 * vertically. 12 dp of padding goes around the row and between icon and text. setIcon and
 * setContent fill in the row.
 */
package com.brivirix.map.sdk.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivirix.map.sdk.common.utils.DensityUtil;

/** 选择框里的一行: 图标和文字 */
public class BaseView extends LinearLayout {
	private final ImageView icon;
	private final TextView content;

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Sizes go through convertDIP2PX so they scale with screen density; at density 2, 12 dp
		// becomes 24 px.
		int padding = DensityUtil.convertDIP2PX(context, 12);
		setPadding(padding, padding, padding, padding);
		icon = new ImageView(context);
		int size = DensityUtil.convertDIP2PX(context, 32);
		addView(icon, new LayoutParams(size, size));
		content = new TextView(context);
		content.setTextColor(Color.BLACK);
		content.setPadding(padding, 0, 0, 0);
		addView(content);
	}

	public void setIcon(Drawable drawable) {
		icon.setImageDrawable(drawable);
	}

	public void setContent(String text) {
		content.setText(text);
	}
}
