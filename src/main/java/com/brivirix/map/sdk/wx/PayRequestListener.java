package com.brivirix.map.sdk.wx;

import android.content.Context;

import com.brivirix.map.sdk.common.http.IThirdHttpListener;
import com.brivirix.map.sdk.common.utils.NetUtil;
import com.brivirix.map.sdk.common.utils.SharedPerferUtil;

final class PayRequestListener implements IThirdHttpListener{
	  private final Context context;
	  final WXManager manager;
	  
	  PayRequestListener(WXManager manager, Context context) {
	        this.manager = manager;
	    this.context = context;
	  }
	  
	  public final void onError(Exception e) {
	        if (this.manager.payTag < 3) {
	      SharedPerferUtil.getInstance().setTag(this.context, ++this.manager.payTag);
	    } else
	      NetUtil.getInstance().setIndextInit(this.context, NetUtil.getInstance().getURL(this.context, "init", 4));
	        this.manager.result = "1007";
	  }
	  
	  public final void onResponse(Object response) {
	        this.manager.result = (String)response;
	  }
}
