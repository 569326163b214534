package com.brivirix.map.sdk.wx;

import android.content.Context;

import com.brivirix.map.sdk.common.ThirdInfo;

public class WXManager{
	 private static WXManager instance = null;
	 Context mContext;
	 ActivityCallback callback;
	 String result;
	 String prepayOrderId;
	 String tokenOrderId;
	 ThirdInfo thirdInfo;
	 String invoiceNo;
	 String linkPath = "link/?";
     String wxAppId = "YOUR_WX_APP_ID";
     String appIdParam = "appid=";
	 int payTag = 1;
	 int invoiceTag = 1;
	 int resultTag = 1;
	 
	 private WXManager(){	 }  
	 
	 public static WXManager getInstance() {
		 synchronized (WXManager.class) {
			if (instance == null)
				instance = new WXManager();
		}
		return instance;
	 }
	 
	 public void sendRequest(Context context, ThirdInfo thirdInfo, ActivityCallback callback) {
		 this.callback = callback;
		 this.mContext = context;
		 this.thirdInfo = thirdInfo;
		 PayRequestTask task = new PayRequestTask(this, thirdInfo, context);
		 task.execute();
	 }
	 
	 void startInvoiceUpload(Context context, String orderId) {
		 InvoiceUploadTask invoiceTask = new InvoiceUploadTask(this, context, orderId);
		 invoiceTask.execute();
	 }
	 
	 public void upResultCode(Context context, String paytype, String wnum) {
		 if (paytype.equals("4"))
			 invoiceNo = prepayOrderId;
		 else if (paytype.equals("7"))
			 invoiceNo = tokenOrderId;
		 ResultUploadTask resultTask = new ResultUploadTask(this, context, wnum);
		 resultTask.execute();
	 }

	 void reportError(String exceptionCode) {
		 callback.Result(null, false, exceptionCode);
	 }

}
