package com.brivirix.map.sdk.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.heepay.plugin.api.HeepayPlugin;
import com.brivirix.map.sdk.common.ThirdInfo;
import com.brivirix.map.sdk.common.http.ThirdHttpManager;
import com.brivirix.map.sdk.common.manager.ThirdManager;
import com.brivirix.map.sdk.common.utils.HttpHeaderUtils;
import com.brivirix.map.sdk.common.utils.Md5SignUtils;
import com.brivirix.map.sdk.common.utils.NetUtil;
import com.brivirix.map.sdk.common.utils.SharedPerferUtil;
import com.ulopay.android.h5_library.manager.WebViewManager;

import java.net.URLEncoder;

final class PayRequestTask extends AsyncTask<Object, Object, Object> {
     private final ThirdInfo info;
     private final Context context;
     final WXManager manager;
     
     PayRequestTask(WXManager manager, ThirdInfo thirdInfo, Context context) {
        this.manager = manager;
         this.info = thirdInfo;
         this.context = context;
       }
     
     protected final Object doInBackground(Object... params) {
       String sign = Md5SignUtils.Third_Md5(this.info.getSign(), this.info.getPaType(), "YOUR_SIGN_KEY");
       this.manager.payTag = SharedPerferUtil.getInstance().getTag(this.context);
       StringBuilder urlBuilder = new StringBuilder(NetUtil.getInstance().getURL(this.context, "reqeust", this.manager.payTag));
       urlBuilder.append("partnerId=");
       urlBuilder.append(this.info.getPartnerId());
       urlBuilder.append("&appFeeId=");
       urlBuilder.append(this.info.getAppFeeId());
       urlBuilder.append("&appId=");
       urlBuilder.append(this.info.getAppId());
       urlBuilder.append("&qn=");
       urlBuilder.append(this.info.getQd());
       urlBuilder.append("&currency=");
       urlBuilder.append(this.info.getPaType());
       urlBuilder.append("&sign=");
       urlBuilder.append(sign);
       urlBuilder.append("&cpparam=");
       urlBuilder.append(this.info.getCpparam());
       urlBuilder.append("&money=");
       urlBuilder.append(this.info.getMoney());
       urlBuilder.append("&package_name=");
       urlBuilder.append(this.info.getPackageName());
       urlBuilder.append("&app_name=");
       urlBuilder.append(this.info.getAppName());
       urlBuilder.append("&payType=7,4,9&mobileGenre=Android&appFeeName=");
       urlBuilder.append(this.info.getPriciePointName());
       urlBuilder.append("&times=");
       urlBuilder.append(this.info.getTimes());
       ThirdHttpManager.getAsync(urlBuilder.toString(), HttpHeaderUtils.getHeadersByDefault(this.context), new PayRequestListener(this.manager, this.context));
       return this.manager.result;
     }
     
     protected final void onPostExecute(Object obj) {
       String str = (String)obj;
       super.onPostExecute(str);
       ThirdManager.getInstance().closeLoading();
       if (!TextUtils.isEmpty(str)) {
         if (str.contains("Android")) {
           WXInfo wxInfo = WXJsonParser.parse(str);
           if (wxInfo != null) {
             try {
               String payType = wxInfo.getPa_Type();
               Log.e("invoice", "payType--"+payType);
               if (payType.equals("4")) {
                 String payUri=wxInfo.getPrepa_url();
                 String payId = wxInfo.getPrepay_id();
                 this.manager.prepayOrderId = wxInfo.getOrderId();
                 Log.e("invoice", "订单号为："+this.manager.prepayOrderId);
                 if (!TextUtils.isEmpty(manager.prepayOrderId)
                		 && !TextUtils.isEmpty(payUri) 
                		 && !TextUtils.isEmpty(payId)) {
                	 new WebViewManager(context, true).showWeiXinView(payUri + "&type=android");
                	 manager.callback.Result(payId + "&&" + payUri, true, null);
					manager.startInvoiceUpload(this.context, manager.prepayOrderId);
                 } else {
                	 this.manager.reportError("1013");
                 }
               }else if (payType.equals("7")) {
                 String tokenId=wxInfo.getToken_ID(); 
                 this.manager.tokenOrderId=wxInfo.getOrderId();
                 Log.e("invoice", "订单号为："+this.manager.tokenOrderId);
                 String agentId=wxInfo.getAgentId(); 
                 if (!TextUtils.isEmpty(tokenId)
                		 && !TextUtils.isEmpty(manager.tokenOrderId)
                		 && !TextUtils.isEmpty(agentId)) {
                     HeepayPlugin.pay((Activity)context, tokenId + "," + agentId + "," + manager.tokenOrderId + ",30");
					 manager.startInvoiceUpload(context, manager.tokenOrderId);
                 } else {
                	 manager.reportError("1013");
                 }
               } 
             } catch (Exception e) {
               e.printStackTrace();
               manager.reportError("1015");
             } 
           }
         } else if (str.contains("https://")) {
           if (str.contains("https://open.weixin.qq.com")) {
        	   
             // character substitution turns the stored id into the one used in the link
             String appId = manager.wxAppId.replace("b", "a").replace("f", "e").replace("9", "8").replace("4", "7");
             Intent intent = new Intent();
             intent.setAction("android.intent.action.VIEW");
             intent.addCategory("android.intent.category.BROWSABLE");
             intent.setData(Uri.parse("weixin://dl/businessWebview/" + manager.linkPath + manager.appIdParam + appId + "&url=" + URLEncoder.encode(str)));
             intent.putExtra("package", "com.tencent.mm");
             intent.putExtra("scheme", "weixin");
             intent.putExtra("translate_link_scene", 1);
             intent.putExtra("scene", "WXSceneSession");
             intent.setClassName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXCustomSchemeEntryActivity");
             context.startActivity(intent);
             String querySign = Md5SignUtils.Third_MD5_Sign("partner_id=" + manager.thirdInfo.getPartnerId() + "&app_id=" + manager.thirdInfo.getAppId() + "&out_trade_no=" + manager.thirdInfo.getCpparam(), manager.thirdInfo.getKey());
             manager.payTag = SharedPerferUtil.getInstance().getTag(context);
             String url = NetUtil.getInstance().getURL(context, "query", manager.payTag);
             
             StringBuilder builder = new StringBuilder(url);
             builder.append("partner_id=")
             .append(manager.thirdInfo.getPartnerId())
             .append("&app_id=")
             .append(manager.thirdInfo.getAppId())
             .append("&out_trade_no=")
             .append(manager.thirdInfo.getCpparam())
             .append("&sign=").append(querySign);
        	 manager.callback.Result(builder.toString(), false, "YES");
           }
         } else {
        	 String exceptionCode;
        	 if ("1002".equals(str)) {
        		 exceptionCode = "1002";
        	 } else if ("1003".equals(str)) {
        		 exceptionCode = "1003";
        	 } else if ("1004".equals(str)) {
        		 exceptionCode = "1004";
        	 } else if ("1005".equals(str)) {
        		 exceptionCode = "1005";
        	 } else if ("1006".equals(str)) {
        		 exceptionCode = "1006";
        	 } else if ("1007".equals(str)) {
        		 exceptionCode = "1007";
        	 } else if ("1008".equals(str)) {
        		 exceptionCode = "1008";
        	 } else if ("1009".equals(str)) {
        		 exceptionCode = "1009";
        	 } else if ("1010".equals(str)) {
        		 exceptionCode = "1010";
        	 } else {
        		 exceptionCode = "1010";
        	 }
        	 manager.reportError(exceptionCode);
         } 
       }else {
    	   manager.reportError("1010");
       }
     }
}
