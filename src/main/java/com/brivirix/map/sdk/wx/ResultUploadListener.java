package com.brivirix.map.sdk.wx;

import android.content.Context;

import com.brivirix.map.sdk.common.http.IThirdHttpListener;
import com.brivirix.map.sdk.common.utils.NetUtil;
import com.brivirix.map.sdk.common.utils.SharedPerferUtil;

final class ResultUploadListener implements IThirdHttpListener {
	private final Context context;
	final ResultUploadTask task;

	ResultUploadListener(ResultUploadTask task, Context context) {
		this.task = task;
		this.context = context;
	}

	public final void onError(Exception e) {
		if (this.task.manager.resultTag < 3) {
			SharedPerferUtil.getInstance().setTag(this.task.manager.mContext, ++this.task.manager.resultTag);
		} else
			NetUtil.getInstance().setIndextInit(this.context, NetUtil.getInstance().getURL(this.context, "init", 4));
	}

	@Override
	public final void onResponse(Object response) {
	}
}
