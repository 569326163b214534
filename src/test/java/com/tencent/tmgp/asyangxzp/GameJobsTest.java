/*
 * Robolectric tests that call HelperAndroid's static entry points as the Lua script would. They
 * check what comes back through TestSupport.luaCalls, started activities, toasts and dialogs. Each
 * test starts a fresh PayServer and a local HttpServer on port 18700, which serves the update
 * package and the WeChat access-token answer, and stops both afterwards. Results that arrive on
 * other threads are awaited with waitFor and waitForLua. Installing com.tencent.mm, or making
 * unresolved activity starts fail, picks which branch the code under test takes.
 */
package com.tencent.tmgp.asyangxzp;

import static com.tencent.tmgp.asyangxzp.TestSupport.install;
import static com.tencent.tmgp.asyangxzp.TestSupport.launch;
import static com.tencent.tmgp.asyangxzp.TestSupport.luaCalls;
import static com.tencent.tmgp.asyangxzp.TestSupport.waitFor;
import static com.tencent.tmgp.asyangxzp.TestSupport.waitForLua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.gartetor.org.HelperAndroid;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tmgp.asyangxzp.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLStreamHandler;

import payserver.PayServer;

/** Jobs 2 to 9 and 13 to 16, as the Lua script calls them, with the host's parts played here. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private PayServer payServer;
	private HttpServer web;

	@Before
	public void setUp() throws Exception {
		payServer = new PayServer().start();
		// this machine's web server: the update package and WeChat's access-token answer
		web = HttpServer.create(new InetSocketAddress("localhost", 18700), 0);
		// Answers with 50000 zero bytes; appUpdate checks that the downloaded file has exactly
		// this length.
		web.createContext("/asyangxzp.apk", exchange -> answer(exchange, new byte[50000]));
		// Only a query with code=CODE1 gets the openid and token. Any other code gets an empty
		// body, which answer turns into a 404.
		web.createContext("/sns/oauth2/access_token", exchange -> answer(exchange, exchange.getRequestURI().getQuery()
				.contains("code=CODE1") ? "{\"openid\":\"OPEN1\",\"access_token\":\"TOKEN1\"}".getBytes() : new byte[0]));
		web.start();
	}

	@After
	public void tearDown() {
		payServer.stop();
		web.stop(0);
	}

	private static void answer(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
		// An empty body becomes a 404 with length -1, which tells HttpServer that no body follows;
		// otherwise it is a 200 with the exact length.
		exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** WeChat's servers are not here: https requests go to this machine's web server. */
	private static void routeHttpsToLocalhost() {
		try {
			// The factory can be set only once per JVM, and a second call throws an Error, hence
			// the catch. Returning null for other protocols keeps their default handlers.
			URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
				@Override
				protected java.net.URLConnection openConnection(URL u) throws java.io.IOException {
					// getFile keeps the path and query, so an https request is sent as plain http
					// to port 18700 on localhost with the same path and query.
					return new URL("http", "localhost", 18700, u.getFile()).openConnection();
				}
			});
		} catch (Error alreadySet) {
			// set by an earlier test in this JVM
		}
	}

	private Intent nextStartedActivity() {
		// Waits first because the activity may be started from another thread.
		// getNextStartedActivity then removes it, so each intent is seen only once.
		waitFor("a started activity", () -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	/** Job 2: the device's parameters reach Lua. */
	@Test
	public void deviceInfoReachesLua() {
		launch(new Intent());
		HelperAndroid.jniGetDevice("", 0);
		// One device id followed by six fixed settings.
		assertEquals(7, luaCalls().size());
		// Any 36 characters pass, so only the id's length is checked.
		assertTrue(luaCalls().get(0).matches("setDeviceId\\(.{36}\\)"));
		assertEquals("[setChannel(60871), setVersion(1.0), setGameMark(2), setLoginMode(2), setMoregame(1), setGameName(闪闪跑胡子全集)]",
				luaCalls().subList(1, 7).toString());
	}

	/** Job 3: a room link at launch and at a restart jumps once to its room. */
	@Test
	public void roomLinkJumpsOnce() {
		ActivityController<AppActivity> controller = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("asyangxzp://room?parameter=123")));
		HelperAndroid.jniGetJumpGameRoom();
		// The second call adds nothing: a link is used once.
		HelperAndroid.jniGetJumpGameRoom();
		assertEquals("[jumpGameRoom(123)]", luaCalls().toString());

		// A new link delivered during the restart is used once more.
		controller.pause().stop().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("asyangxzp://room?parameter=456"))).restart().start().resume();
		HelperAndroid.jniGetJumpGameRoom();
		assertEquals("[jumpGameRoom(123), jumpGameRoom(456)]", luaCalls().toString());
	}

	/** Job 4: WeChat login, from the auth request to the token in Lua; cancelled, 0; without WeChat, the toast. */
	@Test
	public void weChatLogin() {
		launch(new Intent());
		HelperAndroid.setJniSdkLogin("3", 1);
		// Without com.tencent.mm installed, the login stops at the toast.
		waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

		install("com.tencent.mm");
		// Must run before the login, so that the access-token request, made over https, reaches
		// the local server.
		routeHttpsToLocalhost();
		HelperAndroid.setJniSdkLogin("3", 1);
		assertEquals("com.tencent.mm", nextStartedActivity().getComponent().getPackageName());
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		resp.code = "CODE1";
		// setup runs the entry activity's lifecycle before onResp gets the answer; CODE1 is the
		// code the local server recognises.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		entry.onResp(resp);
		waitForLua("setSDKLoginOver(1)");
		// The app key sent to Lua is Constants.APP_ID.
		assertEquals("[setOpenId(OPEN1), setAccessToken(TOKEN1), setAppKey(YOUR_WX_APP_ID), setSDKLoginOver(1)]", luaCalls().toString());
		assertTrue(entry.isFinishing());

		// The same response object is reused with only errCode changed.
		resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
		waitForLua("setSDKLoginOver(0)");
	}

	/** Job 5: a link and an image shared through WeChat; WeChat's answer, done or cancelled, reaches Lua. */
	@Test
	public void weChatShare() throws Exception {
		install("com.tencent.mm");
		launch(new Intent());
		HelperAndroid.jniDoShareToRoom("来玩", "6", "房间", "C1", "G1", "R88", "http://localhost/share");
		Intent sent = nextStartedActivity();
		assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
		// The link is built as WeShare.share builds it, with the room fields after a ?.
		assertTrue(sent.getExtras().toString().contains("http://localhost/share?channel=C1&gameid=G1&roomid=R88"));

		// An empty temporary file; only its path is looked for in the sent extras.
		File image = File.createTempFile("share", ".png");
		HelperAndroid.jniDoShare(image.getPath(), "5", "炫耀", "");
		assertTrue(nextStartedActivity().getExtras().toString().contains(image.getPath()));

		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
		waitForLua("setWeShareResult(1)");
		resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
		waitForLua("setWeShareResult(0)");
	}

	/** Job 6: the web page over the game; back goes back in it, then closes it. */
	@Test
	public void inAppWebPage() {
		AppActivity activity = launch(new Intent()).get();
		HelperAndroid.JniOpenWeb("http://localhost/news");
		waitFor("the web page", () -> activity.getWebView() != null);
		WebView webView = activity.getWebView();
		assertEquals("http://localhost/news", shadowOf(webView).getLastLoadedUrl());
		// The page is added as the top view's only child.
		assertEquals(1, activity.getTopView().getChildCount());

		// While the page can go back, back goes back once and the page stays; when it can't, back
		// removes the page.
		shadowOf(webView).setCanGoBack(true);
		activity.onBackPressed();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		shadowOf(webView).setCanGoBack(false);
		activity.onBackPressed();
		assertNull(activity.getWebView());
		assertEquals(0, activity.getTopView().getChildCount());
	}

	/** Job 7: feedback opens the QQ group chat, or the toast without QQ. */
	@Test
	public void feedbackOpensQqGroup() {
		launch(new Intent());
		HelperAndroid.jniSetFeedBack("u1", "1");
		assertTrue(nextStartedActivity().getDataString().startsWith("mqqwpa://im/chat"));

		// Starting an intent that no activity resolves now fails, which takes the code to its
		// QQ-missing toast.
		shadowOf(app).checkActivities(true);
		HelperAndroid.jniSetFeedBack("u1", "1");
		waitFor("the toast", () -> "请检查是否安装QQ".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Job 8: Alipay pay; unpaid gives 4, paid gives 0. */
	@Test
	public void alipayPay() {
		launch(new Intent());
		// Pay type "2" is the Alipay path here, and "4" is the WeChat path in weChatPay. With no
		// preset answer, the pay ends unpaid and is reported as 4.
		HelperAndroid.jniDoPay("ORDER8", "2", "1", "u1", "6", "");
		waitForLua("setPayResult(4)");
		// Presets the next PayTask answer to 9000, which the code reports as 0.
		PayTask.answerNext("9000");
		HelperAndroid.jniDoPay("ORDER8", "2", "1", "u1", "6", "");
		waitForLua("setPayResult(0)");
	}

	/** Job 9: WeChat pay sends a pay request for the order. */
	@Test
	public void weChatPay() {
		install("com.tencent.mm");
		launch(new Intent());
		HelperAndroid.jniDoPay("ORDER9", "4", "1", "u1", "6", "");
		String request = nextStartedActivity().getExtras().toString();
		assertTrue(request, request.contains("ORDER9"));
		// ORDER9 and Sign=WXPay are the prepayId and packageValue that WeiXinPayHelper puts in the
		// request.
		assertTrue(request, request.contains("Sign=WXPay"));
	}

	/** Job 13: voice messages, to Lua as MP3 after the time or overVoice, dropped on cancel. */
	@Test
	public void voiceMessage() {
		// The recorder writes its raw and MP3 files under /sdcard.
		new File("/sdcard").mkdirs();
		// A fake microphone: each read fills the buffer with a sine wave and sleeps size/32 ms, so
		// 3200 bytes take 100 ms. Data therefore arrives over time rather than all at once.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i + 1 < size; i += 2) {
					short sample = (short) (8000 * Math.sin(i / 10.0));
					// 16-bit samples in little-endian order, low byte first; an amplitude of 8000
					// stays inside the short range.
					data[offset + i] = (byte) sample;
					data[offset + i + 1] = (byte) (sample >> 8);
				}
				try {
					Thread.sleep(size / 32);
				} catch (InterruptedException e) {
					// Restores the interrupt flag so the recording thread can see it.
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
		launch(new Intent());
		// With "1" as the time, the recording ends on its own and overVoice reaches Lua unasked.
		HelperAndroid.startVoice("voice", "1");
		waitFor("overVoice", () -> !luaCalls().isEmpty());
		String call = luaCalls().get(0);
		assertTrue(call.startsWith("overVoice("));
		// Drops the 10 characters of "overVoice(" and the closing bracket, leaving the Base64 MP3.
		byte[] mp3 = Base64.decode(call.substring(10, call.length() - 1), Base64.DEFAULT);
		assertTrue(mp3.length > 1000);
		// 0xFF is the first byte of an MP3 frame sync.
		assertEquals((byte) 0xFF, mp3[0]);
		// The raw recording is deleted once it is encoded.
		assertFalse(new File("/sdcard/test_audio_recorder_for_mp3.raw").exists());

		// "30" leaves the recording running, so overVoice ends it early.
		HelperAndroid.startVoice("voice", "30");
		waitFor("recording", () -> new File("/sdcard/test_audio_recorder_for_mp3.raw").length() > 0);
		HelperAndroid.overVoice();
		waitFor("overVoice", () -> luaCalls().size() == 2);

		HelperAndroid.startVoice("voice", "30");
		waitFor("recording", () -> new File("/sdcard/test_audio_recorder_for_mp3.raw").length() > 0);
		HelperAndroid.cancelVoice();
		// Cancel deletes the MP3 and sends nothing to Lua, so the count stays 2.
		waitFor("cancel", () -> !new File("/sdcard/test_audio_recorder_for_mp3.mp3").exists());
		assertEquals(2, luaCalls().size());
	}

	/** Job 14: the location, GCJ-02 turned to WGS-84; none gives -1|-1. */
	@Test
	public void location() {
		launch(new Intent());
		// With no last known fix, the answer is -1|-1.
		assertEquals("-1|-1", HelperAndroid.androidGetLocation());

		Location beijing = new Location(LocationManager.GPS_PROVIDER);
		beijing.setLatitude(39.915);
		beijing.setLongitude(116.404);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, beijing);
		launch(new Intent());
		String[] latLon = HelperAndroid.androidGetLocation().split("\\|");
		// 39.915, 116.404 comes back near 39.9136, 116.3978, with about 0.0014 degrees of latitude
		// and 0.0062 of longitude taken off, checked to within 0.0005.
		assertEquals(39.9136, Double.parseDouble(latLon[0]), 0.0005);
		assertEquals(116.3978, Double.parseDouble(latLon[1]), 0.0005);
	}

	/** Job 15: the update downloads with its progress and starts the install; a failure offers a retry. */
	@Test
	public void appUpdate() {
		launch(new Intent());
		HelperAndroid.gotoDownloadAPK();
		waitFor("the progress dialog", () -> ShadowProgressDialog.getLatestDialog() != null);
		Intent install = nextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file has the 50000 bytes the local server sends.
		assertEquals(50000, new File(install.getData().getPath()).length());

		// Without this context the server answers 404, so the download fails.
		web.removeContext("/asyangxzp.apk");
		HelperAndroid.gotoDownloadAPK();
		waitFor("the retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("错误", shadowOf(retry).getTitle().toString());
		assertEquals("重新下载", retry.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	/** Job 16: the code of an unread SMS from the SMS gateway reaches Lua. */
	@Test
	public void smsCodeReachesLua() {
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		launch(new Intent());
		ContentValues sms = new ContentValues();
		sms.put("body", "您的验证码是 123456，5分钟内有效");
		app.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
		// Only the six-digit code from the body reaches Lua.
		waitForLua("setPhoneCheckCode(123456)");
	}

	/** The phone's SMS store, holding what a test inserts as unread messages from the gateway. */
	public static class SmsProvider extends ContentProvider {
		/**
		 * Rows grow with each insert and are never removed; query hands out this same cursor.
		 */
		private final MatrixCursor inbox = new MatrixCursor(new String[] { "_id", "address", "read", "body" });

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Projection, selection and sort order are ignored: every query sees every row.
			return inbox;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// _id counts from 1, read is "0" so each message is unread, and every row has the same
			// gateway address.
			inbox.addRow(new Object[] { inbox.getCount() + 1, "1069000000001", "0", values.getAsString("body") });
			getContext().getContentResolver().notifyChange(Uri.parse("content://sms/"), null);
			return uri;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
