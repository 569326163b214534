package com.brivirix.map.sdk.wx;

import android.content.Context;
import android.os.AsyncTask;

import com.brivirix.map.sdk.common.http.ThirdHttpManager;
import com.brivirix.map.sdk.common.utils.NetUtil;
import com.brivirix.map.sdk.common.utils.SharedPerferUtil;

final class ResultUploadTask extends AsyncTask<Object, Object, Object> {
	private final Context context;
	private final String wnum;
	final WXManager manager;

	ResultUploadTask(WXManager manager, Context context, String wnum) {
		this.manager = manager;
		this.context = context;
		this.wnum = wnum;
	}

	private Void uploadResult() {
		try {
			this.manager.resultTag = SharedPerferUtil.getInstance().getTag(this.manager.mContext);
			String url = NetUtil.getInstance().getURL(this.context, "upresult", this.manager.payTag);
			url += "invoice=" + this.manager.invoiceNo + "&wnum=" + this.wnum;
			ThirdHttpManager.getAsync(url,
					new ResultUploadListener(this, this.context));
		} catch (Exception e) {
		}
		return null;
	}

	protected final Object doInBackground(Object[] params) {
		return uploadResult();
	}
}
