package com.brivirix.map.sdk.common.view;

import android.view.View;
import android.view.View.OnClickListener;

final class CloseClickListener implements OnClickListener {
	@Override
	public final void onClick(View view) {
		if (view.getTag().equals("close"))
			ThirdEngineDialog.dialog.close();
	}
}
