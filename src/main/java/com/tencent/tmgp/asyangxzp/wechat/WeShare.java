/*
 * Sends WeChat share requests through the static AppActivity.api, which initWeChat creates and
 * registers; every send path uses that handle, so initWeChat must run first. Link shares and image
 * shares each build a WXMediaMessage, and send wraps it in a SendMessageToWX.Req with a
 * transaction tag and a scene. The game's scene number always passes through toScene before it
 * reaches the request.
 */
package com.tencent.tmgp.asyangxzp.wechat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tmgp.asyangxzp.AppActivity;

import net.sourceforge.simcpux.Constants;

import java.io.ByteArrayOutputStream;

//微信分享: 1 发给好友, 2 发到朋友圈
public class WeShare {
	public void initWeChat(Activity activity) {
		AppActivity.api = WXAPIFactory.createWXAPI(activity, Constants.APP_ID, false);
		AppActivity.api.registerApp(Constants.APP_ID);
	}

	// 分享链接给好友
	public void shareFriends(String title, String description, String url) {
		sendWebpage(title, description, url, SendMessageToWX.Req.WXSceneSession);
	}

	// 分享房间链接, 房间信息加在链接后
	public void share(String title, int scene, String description, String channel, String gameid, String roomid, String shareUrl) {
		// Room fields are appended as query parameters. A link ending in /share with C1, G1 and
		// R88 gives /share?channel=C1&gameid=G1&roomid=R88, and a link that already holds a ? gets
		// &channel=... instead.
		String url = shareUrl + (shareUrl.contains("?") ? "&" : "?") + "channel=" + channel + "&gameid=" + gameid + "&roomid=" + roomid;
		sendWebpage(title, description, url, toScene(scene));
	}

	// 分享 path 处的图片
	public void sendImg(int scene, String path) {
		WXImageObject image = new WXImageObject();
		image.setImagePath(path);
		WXMediaMessage msg = new WXMediaMessage(image);
		// When the file can't be decoded, decodeFile gives null and the message is sent without a
		// thumbnail.
		Bitmap bmp = BitmapFactory.decodeFile(path);
		if (bmp != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The thumbnail is 120 wide, with the height kept in proportion and at least 1. A
			// 1080x1920 image gives 120x213 by integer division, and it is saved as JPEG at
			// quality 80.
			Bitmap.createScaledBitmap(bmp, 120, Math.max(1, 120 * bmp.getHeight() / bmp.getWidth()), true)
					.compress(Bitmap.CompressFormat.JPEG, 80, out);
			msg.thumbData = out.toByteArray();
		}
		send(msg, "img", toScene(scene));
	}

	private void sendWebpage(String title, String description, String url, int scene) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		send(msg, "webpage", scene);
	}

	private void send(WXMediaMessage msg, String type, int scene) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The type tag plus the millisecond clock, so requests sent in different milliseconds get
		// different transactions.
		req.transaction = type + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		AppActivity.api.sendReq(req);
	}

	private static int toScene(int scene) {
		// Only 2 picks the timeline; 1, 0 or any other value sends to a chat.
		return scene == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
	}
}
