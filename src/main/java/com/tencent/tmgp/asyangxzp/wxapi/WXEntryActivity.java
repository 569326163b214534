/*
 * Receives WeChat SDK callbacks for login and share. onCreate and onNewIntent pass the intent to
 * IWXAPI.handleIntent, which calls onReq or onResp, and onResp always finishes afterwards. A
 * successful login trades the auth code on a new thread for openid and access token and gives them
 * to Helper; shares and failures only report 1 or 0.
 */
package com.tencent.tmgp.asyangxzp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.gartetor.org.Helper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tmgp.asyangxzp.sdk.HttpHelp;

import net.sourceforge.simcpux.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
	/**
	 * Written in onResp and read by the worker thread that trades the code.
	 */
	SendAuth.Resp re;
	String code;
	String openid;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        api.registerApp(Constants.APP_ID);
    	
    	api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest intent.
		setIntent(intent);
        api.handleIntent(intent, this);
        Log.i("sshd", "intent =1" );
        Log.i("sshd", "intent = "+intent );
	}

	@Override
	public void onReq(BaseReq req) {
		Log.i("sshd", "req="+req);
	}

	@Override
	public void onResp(BaseResp resp) {
	    Log.i("sshd", "onPayFinish, errCode = " + resp.errCode);
	    Log.i("sshd", "onPayFinish, openId = " + resp.openId);
	    
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
				
				 re = (SendAuth.Resp) resp;
				 code= re.code; 
				 Log.i("sshd", "Code = "+code);
				 // The request runs on its own thread because network access on the main thread is
				 // not allowed; finish below does not wait for it.
				 new Thread(){
						public void run() {
							 String response;
							try {
								 response = HttpHelp.loginByGet("https://api.weixin.qq.com/sns/oauth2/access_token?appid="+Constants.APP_ID+"&secret="+Constants.APP_SECRET+"&code="+code+"&grant_type=authorization_code");
								
								 // Wrapping the body in brackets lets it parse as a one-element
								 // array, so element 0 is the reply object. A non-JSON body throws
								 // into the outer catch.
								 String data = "["+response+"]";
								 JSONArray jsonArray = new JSONArray(data);
					    		 if (jsonArray.length()<=0){  
					    			 return ;
					    		 }
					    		 JSONObject jsonF = jsonArray.getJSONObject(0);
					    		 try{
					    			 // A missing openid or access_token reports login over as "0".
					    			 // Otherwise openid, token and app id go to Helper, and login
					    			 // over becomes "1".
					    			 openid = jsonF.getString("openid");
					    			 String access_token = jsonF.getString("access_token");
					    			 
					    			 Log.i("sshd", "  openid = "+ openid );

					    			 //收到openid和access_token，发送给lua层
					    			 Helper.androidToluaSetOpenId(openid);
					    			 Helper.androidToluaSetTokenAppId(access_token,Constants.APP_ID);
					    			 Helper.androidToluaSetSDKLoginOver("1");											    			 
					    		 }catch(Exception e){
					    			 Helper.androidToluaSetSDKLoginOver("0");
					    		 }
					    		 
							} catch (Exception e) {
								Log.e("update", "" + e);
								Helper.androidToluaSetSDKLoginOver("0");
							}
						}
					}.start();
			}
			if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
	            Log.i("sshd", " 分享成功");
	            Helper.androidToluasetSetWeShareResult("1");
	        }
			break;
		default:
			// Any non-OK errCode reports 0 for the matching request type, login or share.
			if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
				Helper.androidToluaSetSDKLoginOver("0");
			}
			if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
				Helper.androidToluasetSetWeShareResult("0");
			}
			break;
		}
		
        finish();

	}
}
