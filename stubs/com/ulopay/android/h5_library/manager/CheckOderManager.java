/*
 * Stand-in for the ulopay H5 pay library (a billing service, not served by any registry): the order
 * check answers NOTPAY unless a test's own call to answerNext set another state.
 */
package com.ulopay.android.h5_library.manager;

import android.app.Activity;

public class CheckOderManager {
	private static String nextState = "NOTPAY";

	public interface QueryPayListener {
		void getPayState(String state);
	}

	/** For tests only: the state that the next check answers. */
	public static void answerNext(String state) {
		nextState = state;
	}

	public void checkState(Activity activity, String tradeNo, String orderId, QueryPayListener listener) {
		String state = nextState;
		nextState = "NOTPAY";
		listener.getPayState(state);
	}
}
