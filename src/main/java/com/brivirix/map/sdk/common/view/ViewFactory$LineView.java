package com.brivirix.map.sdk.common.view;

import android.content.Context;
import android.view.View;

public class ViewFactory$LineView {

	private static View lineView;
	public static View getLineView(Context context,int color){
		lineView = new View(context);
		lineView.setBackgroundColor(color);
		return lineView;
	}
}
