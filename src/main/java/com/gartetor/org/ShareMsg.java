package com.gartetor.org;

/**
 * This is put in Message.obj by jniDoShare and jniDoShareToRoom. The last three fields stay null
 * for jniDoShare.
 */
public class ShareMsg {
	public String title; //分享的标题
	public String substance;//分享的内容
	public String shareUrl; //分享的链接
	public String channel; //渠道
	public String roomid; //房间id
	public String gameid; //游戏id
}
