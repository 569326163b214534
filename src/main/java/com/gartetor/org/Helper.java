/*
 * Keeps static state shared between the Android side and the Lua side of a Cocos2d-x game, and
 * pushes that state into Lua by calling named Lua global functions through Cocos2dxLuaJavaBridge.
 * The setters only store values, and the androidTolua methods read them later. The login, pay and
 * share result methods post their Lua call with runOnGLThread on the stored activity, so
 * setActivity must run before any of them. A pending game room is sent to Lua once and then
 * cleared.
 */
package com.gartetor.org;

import android.util.Log;

import com.tencent.tmgp.asyangxzp.AppActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

//用于帮助类，此类中可以包含java与cpp之间相互调用的方法
public class Helper {
	static int s_luaFuncId;
	/**
	 * Empty means no room is pending; setJumpGameRoom fills it and androidToluasetJumpGameRoom
	 * empties it after sending.
	 */
	static String s_gameroom="";
	static String s_device;
	static String s_channel;
	static String s_version;
	/**
	 * Null until setActivity runs; the three result callbacks dereference it to reach the GL
	 * thread.
	 */
	static AppActivity m_AppActivity;
	public static void setParam(String device, String channel, String version)
	{
		s_device=device;
		s_channel=channel;
		s_version=version;
	}
	
	
	//设置游戏房间号
	public static void setJumpGameRoom(String data)
	{
		s_gameroom = data;
	}
	//设置lua回调函数id
	public static void setLuaFuncId(int luaFunc)
	{
		s_luaFuncId= luaFunc;
	}
	
	public static void setActivity(AppActivity acitivity)
	{
		m_AppActivity =acitivity;
	}
	
	
	//发送初始信息
	public static void androidToluaSetParam()
	{
		// These calls run on the caller's thread, not through runOnGLThread; the three values are
		// null if setParam has not run.
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setDeviceId", s_device);
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setChannel", s_channel);
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setVersion", s_version);
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setGameMark", "2");
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setLoginMode", "2");
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setMoregame","1");
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setGameName", "闪闪跑胡子全集");
		
		Log.i("sshd", "发送有更新");
	}
	// 发送openId
	public static void androidToluaSetOpenId(String openId)
	{
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setOpenId", openId);
		
		Log.i("sshd", "发送openid"+openId);
	}
	
	//发送token和appKey
	public static void androidToluaSetTokenAppId(String token,String appKey)
	{
	
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setAccessToken",token);
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setAppKey",appKey);
		
	}
	
	//登录回调
	public static void androidToluaSetSDKLoginOver(final String data)
	{
		Log.i("sshd", "登录回调");
		// The Lua call is deferred to the GL thread; data is final so the anonymous Runnable can
		// capture it.
		m_AppActivity.runOnGLThread(new Runnable(){
	        @Override
	        public void run() {
        
	        	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setSDKLoginOver", data);
	        }
		});

	}

	public static void androidToluasetSetPayResult(final String data)
	{
		Log.i("sshd充值失败", data);
		m_AppActivity.runOnGLThread(new Runnable(){
	        @Override
	        public void run() {
	        	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setPayResult", data);	
	        }
		});

	}
	
	public static void androidToluasetSetWeShareResult(final String data)
	{
		m_AppActivity.runOnGLThread(new Runnable(){
	        @Override
	        public void run() {
	        	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setWeShareResult", data);		
	        }
		});

	}


	
	//调用lua测试回调
	public static void setLuaCallback(AppActivity context)
	{
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("luaFuncT", "success");	
	}
	
	//发送直接进房间
	public static  void androidToluasetJumpGameRoom()
	{
		Log.i("sshd", "androidToluasetJumpGameRoom:"+s_gameroom);
		// "".equals also tolerates null, so setJumpGameRoom(null) is simply skipped. Example:
		// after setJumpGameRoom("123"), the first call sends "123", and a second call sends
		// nothing.
		if(!"".equals(s_gameroom))
		{
			Log.i("sshd", "androidToluasetJumpGameRoom1");
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("jumpGameRoom", s_gameroom);
			
			// Resetting here makes each stored room enter Lua at most once.
			s_gameroom = "";
			
		}
	}

}
