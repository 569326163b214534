package com.brivirix.map.sdk.wx;

import android.content.Context;

import com.brivirix.map.sdk.common.http.IThirdHttpListener;
import com.brivirix.map.sdk.common.utils.NetUtil;
import com.brivirix.map.sdk.common.utils.SharedPerferUtil;

final class InvoiceUploadListener implements IThirdHttpListener{
  private final Context context;
  final InvoiceUploadTask task;
  
  InvoiceUploadListener(InvoiceUploadTask task, Context context) {
	  this.task=task;
    this.context = context;
  }
  
  public final void onError(Exception e) {
	  if (this.task.manager.invoiceTag < 3) {
	      SharedPerferUtil.getInstance().setTag(this.context, ++this.task.manager.invoiceTag);
	    } else
	      NetUtil.getInstance().setIndextInit(this.context, NetUtil.getInstance().getURL(this.context, "init", 4));
  }
  
  public final void onResponse(Object response) {
  }
}
