package com.brivirix.map.sdk.common.view;

import android.view.View;
import android.view.View.OnClickListener;

final class PayClickListener implements OnClickListener {
	@Override
	public final void onClick(View view) {
		String str = (String)view.getTag();
		if (str.equals("wx")){
			ViewFactory.handler.sendEmptyMessage(2);
		}else if (str.equals("alipay")){
			ViewFactory.handler.sendEmptyMessage(3);
		}
	}
}
