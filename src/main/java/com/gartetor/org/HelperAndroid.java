/*
 * Static entry points that the Lua side calls through the bridge. Most of them turn a request into
 * an Android Message whose what code selects the action, then send it to the Handler passed to
 * init, so the real work runs on that handler's thread. init must therefore run first, or mHandler
 * is null. Numeric arguments arrive as strings and go through Integer.parseInt, so non-numeric
 * text throws, and codes outside each switch are dropped without sending. A few methods call
 * straight back into Lua through Helper instead.
 */
package com.gartetor.org;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gartetor.org.pay.PayMessage;
import com.tencent.tmgp.asyangxzp.AppActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

//用于帮助类，此类中可以包含java与cpp之间相互调用的方法
public class HelperAndroid {
	public HelperAndroid(){
		
	}
	/**
	 * Set by init and read by every method that sends a Message.
	 */
	public static Handler mHandler;
	public static AppActivity m_Activity;
	static String s_device;
	static String s_channel;
	static String s_version;

	/**
	 * Holds the last platform code parsed by setJniSdkLogin and stays set after the call, even
	 * when the code was not sent.
	 */
	public static int type;
	public static void init(Handler _handler,Activity context){
		mHandler=_handler;
		// Throws ClassCastException if the given activity is not an AppActivity.
		m_Activity = (AppActivity)context;
	}

	
	/**
	 * Both arguments are ignored; it calls the Lua global luaFuncT directly and returns a fixed
	 * string.
	 */
	public static String test1(String str,int strtype){
		Log.e("test1","ssssaaaa");
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("luaFuncT", "success");
		return "I am Android";
	}
	// 获取设备信息
	public static void jniGetDevice(String callBack,int device)
	{
		// Both arguments are ignored; it resends the values stored by Helper.setParam.
		Helper.androidToluaSetParam();
	}
	// 检测版本更新
	public static void checkUpdate(){
		// obtainMessage takes a pooled Message already targeted at mHandler.
		Message msg=mHandler.obtainMessage();
		msg.what=11;
		mHandler.sendMessage(msg);
	}
	public static void setProxy(String url)
	{
	}
	// 设置意见反馈
	public static void jniSetFeedBack(String usid,String login){
		Message msg=mHandler.obtainMessage();
		msg.what=12;
		// The static fields are written before sending so the handler can read them when it
		// processes code 12.
		AppActivity.Usid=usid;
		AppActivity.Login=login;
		mHandler.sendMessage(msg);	
	}
	
	
	
	// 平台登录
	public static void setJniSdkLogin(String paltform, int luaCallFunction){
		// The callback id is stored before parsing, so it stays set even if parseInt throws.
		Helper.setLuaFuncId(luaCallFunction);
		type = Integer.parseInt(paltform);
		Message msg=mHandler.obtainMessage();
		Log.i("sshd", "setJniSdkLogin："+type);
		
		// Platform 1 maps to 14, 2 to 13 and 3 to 19. Any other value, for example "4", leaves
		// type at 4 but returns without sending.
		switch(type)
		{
		case 1:	
			msg.what=14;
			break;
		case 2:
			msg.what=13;
			break;
		case 3:
			msg.what=19;
			break;
		default:
			return;
		}
		
		mHandler.sendMessage(msg);
	}
	
	// 分享

	public static void jniDoShare(String substance,String _type,String title,String shareUrl ) 
	{
		// Share types 1 to 7 map to fixed codes, for example "3" to 17; other types return before
		// ShareMsg is filled.
		int shareType=Integer.parseInt(_type);
		Message msg=mHandler.obtainMessage();
		ShareMsg SM=new ShareMsg();
		Log.e("sshd", "shareType="+shareType);
		switch(shareType){						
		case 1:
			msg.what=16;
			break;
		case 2:
			msg.what=18;
			break;
		case 3:
			msg.what=17;
			break;
		case 4:
			msg.what=25;
			break;
		case 5:
			msg.what=29;
			break;
		case 6:
			msg.what=30;
			break;
		case 7:
			msg.what=50;
			break;
		default:
			return ;
		}
		SM.title=title;
		SM.substance=substance;
		SM.shareUrl=shareUrl;
		
		Log.i("share:", "title :"+title);
		Log.i("share:", "substance :"+substance);
        
		// The handler receives the ShareMsg through obj and reads its fields from there.
		msg.obj=SM;		
		mHandler.sendMessage(msg);	
	}
	
	/**
	 * Uses the same type-to-code mapping as jniDoShare, and also fills channel, gameid and roomid.
	 */
	public static void jniDoShareToRoom(String substance,String _type,String title,String channel,String gameid,String roomid,String shareUrl ) 
	{
		Log.i("sshd", "jniDoShareToRoom(6)");
		int shareType=Integer.parseInt(_type);
		Message msg=mHandler.obtainMessage();
		ShareMsg SM=new ShareMsg();
		Log.e("sshd", "shareType="+shareType);
		switch(shareType){						
		case 1:
			msg.what=16;
			break;
		case 2:
			msg.what=18;
			break;
		case 3:
			msg.what=17;
			break;
		case 4:
			msg.what=25;
			break;
		case 5:
			msg.what=29;
			break;
		case 6:
			msg.what=30;
			break;
		case 7:
			msg.what=50;
			break;
		default:
			return ;
		}
		SM.title=title;
		SM.substance=substance;
		SM.channel = channel;
		SM.roomid = roomid;
		SM.gameid = gameid;
        SM.shareUrl=shareUrl;
		Log.i("share:", "title :"+title);
		Log.i("share:", "substance :"+substance);
		Log.i("share:", "channel :"+channel);
		Log.i("share:", "roomid :"+roomid);
		Log.i("share:", "gameid :"+gameid);
		
		
		msg.obj=SM;
		mHandler.sendMessage(msg);	
		
	}
	
	
	// 打开后台web
	public static void JniOpenWeb(String WebUrl){
		Log.i("sshd", WebUrl);
		Message msg=mHandler.obtainMessage();
		msg.what=5;
		msg.obj=WebUrl;
		mHandler.sendMessage(msg);
		
		
		
	}
	// 统计
	public static void setJavaButtonStatistics(String value)
	{
		
		// Integer.valueOf throws on non-numeric text; the listed values are only logged and
		// nothing else happens.
		int num = Integer.valueOf(value);
		switch (num) {
		case 1:
		case 2:
		case 3:
		case 8:  
		case 9:
		case 30:
		case 31:
		case 32:
		case 33:
		case 50:
		case 51:
			Log.e("HelperAndroid", "value="+value);
			break;
		
		default:
			
			break;
		}
	}

	/**
	 * Set before payType is parsed, so it holds the latest order id even when the parse fails or
	 * the type is ignored.
	 */
	public static String orderID = "";
	
	//发送 订单id
	
	static public void jniDoPay(String orderId,String payType,String payCode,String userId,String price,String bing)
	{
		orderID=orderId;
		
		int nPayType=Integer.parseInt(payType);
		Message message=mHandler.obtainMessage();
		Log.e("doPay", "支付方式:"+nPayType);
		PayMessage wpay=new PayMessage();
		// Only types 2, 4, 7, 9 and 40 are sent, each using the pay type itself as what; for
		// example "7" sends what 7 carrying a PayMessage. Any other type sends nothing.
		switch(nPayType)
		{	
			case 2:
			{
				message.what=nPayType;
				wpay.payCode=payCode;
				wpay.userId=userId;
				wpay.orderInfo=orderId;
				wpay.price=price;
				message.obj=wpay;		
				mHandler.sendMessage(message);
				break;
			}
			case 4:
			{
				message.what=nPayType;
				wpay.payCode=payCode;
				wpay.userId=userId;
				wpay.orderInfo=orderId;
				wpay.price=price;
				message.obj=wpay;		
				mHandler.sendMessage(message);
				break;
			}
			case 7:
			{
				message.what=nPayType;
				wpay.payCode=payCode;
				wpay.userId=userId;
				wpay.orderInfo=orderId;
				wpay.price=price;
				message.obj=wpay;		
				mHandler.sendMessage(message);
				break;
			}
			case 9:
			{
				message.what=nPayType;
				wpay.payCode=payCode;
				wpay.userId=userId;
				wpay.orderInfo=orderId;
				wpay.price=price;
				message.obj=wpay;		
				mHandler.sendMessage(message);
				break;
			}
			case 40:
			{
				message.what=nPayType;
				wpay.payCode=payCode;
				wpay.userId=userId;
				wpay.orderInfo=orderId;
				wpay.price=price;
				message.obj=wpay;		
				mHandler.sendMessage(message);
				break;
			}
		}
	}
	public static void startVoice(String uri,String time){
		Log.i("hmjd", "开始录音");
		Message msg=mHandler.obtainMessage();
		// PayMessage also carries the recording uri and maximum time, which are kept as strings.
		PayMessage wpay=new PayMessage();
		msg.what=26;
		wpay.uri=uri;
		wpay.maxTime=time;
		msg.obj=wpay;		
		mHandler.sendMessage(msg);
	}
	public static void cancelVoice(){
		Message msg=mHandler.obtainMessage();
		msg.what=27;
		mHandler.sendMessage(msg);
	}
	public static void overVoice(){
		Message msg=mHandler.obtainMessage();
		msg.what=28;
		mHandler.sendMessage(msg);
	}
	/**
	 * 返回定位信息 经纬度
	 */
	public static String androidGetLocation()
	{
		Log.i("sshd", "androidGetLocation-----"+AppActivity.locationStr);
		// Any stored string of two or more characters is returned unchanged. A null or shorter
		// value, for example "", yields "-1|-1".
		if(AppActivity.locationStr!=null&&AppActivity.locationStr.length()>=2)
			return AppActivity.locationStr;
		return "-1|-1";
	}
	/**
	 * Unlike most methods here, this runs on the caller's thread and sends any pending room to Lua
	 * at once.
	 */
	public static void jniGetJumpGameRoom()
	{
		Log.i("sshd", "jniGetJumpGameRoom");
		// 通知lua直接进房间
		Helper.androidToluasetJumpGameRoom();
	}
	public static void gotoDownloadAPK() {
		Message msg = mHandler.obtainMessage();
		msg.what = 141;
		mHandler.sendMessage(msg);
		
	}
}
