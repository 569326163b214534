package com.brivirix.map.sdk.common.view;

import android.os.Handler;
import android.os.Message;

final class PayHandler extends Handler {
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			ViewFactory.engineEvent.pa(2);
			break;
		case 3:
			ViewFactory.engineEvent.pa(3);
			break;
		}
	}
}
