package com.brivirix.map.sdk.common.view;

import java.util.TimerTask;

final class LoadingDismissTask extends TimerTask {
	final ThirdLoadingDialog loadingDialog;

	LoadingDismissTask(ThirdLoadingDialog dialog) {
		loadingDialog = dialog;
	}

	public final void run() {
		loadingDialog.dismiss();
	}
}
