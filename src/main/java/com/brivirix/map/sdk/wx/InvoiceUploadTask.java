package com.brivirix.map.sdk.wx;

import android.content.Context;
import android.os.AsyncTask;

import com.brivirix.map.sdk.common.http.ThirdHttpManager;
import com.brivirix.map.sdk.common.utils.NetUtil;
import com.brivirix.map.sdk.common.utils.SharedPerferUtil;

final class InvoiceUploadTask extends AsyncTask<Object, Object, Object> {
	final WXManager manager;
	private final Context context;
	private final String invoiceNo;

	InvoiceUploadTask(WXManager manager, Context context, String orderId) {
		this.manager = manager;
		this.context = context;
		this.invoiceNo = orderId;
	}

	private Void uploadInvoice() {
		try {
			this.manager.invoiceTag = SharedPerferUtil.getInstance().getTag(this.context);
			String url = NetUtil.getInstance().getURL(this.context, "upresult", this.manager.payTag);
			url += "invoice=" + this.invoiceNo;
			ThirdHttpManager.getAsync(url, new InvoiceUploadListener(this, this.context));
		} catch (Exception e) {
		}
		return null;
	}

	protected final Object doInBackground(Object[] params) {
		return uploadInvoice();
	}
}
