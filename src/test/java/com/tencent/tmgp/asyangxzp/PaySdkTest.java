/*
 * Robolectric tests of the pay SDK, reached through the game's jniDoPay entry and through direct
 * ThirdApi calls, with each test's own PayServer and the game launched first. Results are read
 * three ways: setPayResult calls in Lua, codes gathered by the test's callback, and the request
 * lines the server records. Robolectric only records the screens the SDK starts, so payScreen
 * builds ThirdActivity from the recorded intent to let the flow go on.
 */
package com.tencent.tmgp.asyangxzp;

import static com.tencent.tmgp.asyangxzp.TestSupport.install;
import static com.tencent.tmgp.asyangxzp.TestSupport.launch;
import static com.tencent.tmgp.asyangxzp.TestSupport.waitFor;
import static com.tencent.tmgp.asyangxzp.TestSupport.waitForLua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alipay.sdk.app.PayTask;
import com.brivirix.map.sdk.IThirdCallback;
import com.brivirix.map.sdk.ThirdActivity;
import com.brivirix.map.sdk.ThirdApi;
import com.brivirix.map.sdk.common.utils.NetUtil;
import com.brivirix.map.sdk.common.utils.SharedPerferUtil;
import com.brivirix.map.sdk.common.view.ThirdEngineDialog;
import com.gartetor.org.HelperAndroid;
import com.heepay.plugin.api.HeepayPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import payserver.PayServer;

/** Jobs 10 to 12 through the pay SDK, with the host's parts played here, then its error paths. */
@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private PayServer server;
	private Activity game;
	/** What the SDK reported to a test's own callback: "ok" or the failure code. */
	private final List<String> results = new CopyOnWriteArrayList<String>();
	/**
	 * Passed to direct ThirdApi calls; each outcome becomes one entry in results, in order.
	 */
	private final IThirdCallback callback = new IThirdCallback() {
		public void onSuccess() {
			results.add("ok");
		}

		public void onFailed(String code) {
			results.add(code);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = new PayServer().start();
		game = launch(new Intent()).get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The pay screen the SDK starts, created as Android would. */
	private ActivityController<ThirdActivity> payScreen() {
		// Fails the test if the next started activity isn't ThirdActivity. The controller's setup
		// runs create, start and resume so the flow continues.
		waitFor("the pay screen", () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ThirdActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ThirdActivity.class, intent).setup();
	}

	private Map<String, String> order(String money) {
		// A fresh CP parameter from nanoTime keeps every order distinct.
		return ZyPay.payParams(game, money, "CP" + System.nanoTime());
	}

	/** Job 10: the chooser, closed once Alipay is chosen, unpaid: 4 reaches Lua. */
	@Test
	public void chooserThenAlipay() {
		install("com.eg.android.AlipayGphone");
		HelperAndroid.jniDoPay("O10", "7", "1", "u1", "6", "");
		waitFor("the chooser", () -> ShadowDialog.getLatestDialog() instanceof ThirdEngineDialog);
		Dialog chooser = ShadowDialog.getLatestDialog();
		// The chooser's Alipay choice is found by its view tag.
		chooser.getWindow().getDecorView().findViewWithTag("alipay").performClick();
		waitFor("the chooser to close", () -> !chooser.isShowing());
		payScreen();
		waitForLua("setPayResult(4)");
		assertTrue(server.requests.toString(), server.requests.toString().contains("currency=1000200020000000&sign="));
		// The price "6" arrives as money=600, with the game's order id as cpparam.
		assertTrue(server.requests.toString().contains("cpparam=O10&money=600"));
		// wnum=no marks the unpaid report.
		waitFor("the unpaid report", () -> server.requests.toString().matches(".*upresult\\?invoice=T\\d+&wnum=no.*"));
	}

	/** Job 11: WeChat through Heepay; Heepay's answer "paid" gives 0 in Lua. */
	@Test
	public void weChatThroughHeepay() {
		install("com.tencent.mm");
		HelperAndroid.jniDoPay("O11", "9", "1", "u1", "6", "");
		ActivityController<ThirdActivity> screen = payScreen();
		waitFor("Heepay", () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent heepay = shadowOf(app).getNextStartedActivity();
		assertEquals(HeepayPlugin.ACTION_PAY, heepay.getAction());
		// Heepay gets a comma-separated string: a TKT token, the channel id, the T invoice and 30.
		assertTrue(heepay.getStringExtra("params").matches("TKT\\d+,YOUR_CHANNEL_ID,T\\d+,30"));
		// Delivers Heepay's answer to the pay screen as an activity result; respCode "01" is
		// reported as paid, which is 0.
		shadowOf(screen.get()).receiveResult(heepay, 4128, new Intent().putExtra("respCode", "01"));
		waitForLua("setPayResult(0)");
	}

	/** Job 11's other two kinds: the H5 page checked on return (unpaid), the WeChat link queried (paid, then the game again). */
	@Test
	public void weChatH5PageAndLink() {
		install("com.tencent.mm");
		// The server's WeChat answer picks the kind: "4" gives the H5 page here, and "9" gives the
		// WeChat link below.
		server.answerWechatWith("4");
		ThirdApi.getInstance().wxp(game, order("600"), callback, false);
		ActivityController<ThirdActivity> screen = payScreen();
		waitFor("the H5 page", () -> shadowOf(app).peekNextStartedActivity() != null);
		assertTrue(shadowOf(app).getNextStartedActivity().getDataString().matches("http://localhost:18601/h5pay\\?orderId=T\\d+&type=android"));
		// Pausing and resuming plays the return from the browser, which makes the screen check the
		// order; since the order is still unpaid, the callback gets 1012.
		screen.pause().resume();
		waitFor("the order check", () -> results.contains("1012"));

		server.answerWechatWith("9");
		Map<String, String> linkOrder = order("600");
		ThirdApi.getInstance().wxp(game, linkOrder, callback, false);
		screen = payScreen();
		waitFor("WeChat", () -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		// Marks the order paid on the server before the return, so the query finds it paid.
		server.pay(linkOrder.get(ThirdApi.CP_PARAM));
		screen.pause().resume();
		waitFor("the order query", () -> results.contains("ok"));
		waitFor("the game brought back", () -> shadowOf(app).peekNextStartedActivity() != null);
		// After success the SDK starts AppActivity again.
		assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** Job 12: Alipay through the SDK, paid: 0 reaches Lua and the result is reported. */
	@Test
	public void alipayThroughSdk() {
		install("com.eg.android.AlipayGphone");
		// 9000 is the Alipay answer that the SDK reports as 0.
		PayTask.answerNext("9000");
		HelperAndroid.jniDoPay("O12", "40", "1", "u1", "6", "");
		payScreen();
		waitForLua("setPayResult(0)");
		// The trailing ] means the report with an empty wnum is the last request so far.
		waitFor("the paid report", () -> server.requests.toString().matches(".*upresult\\?invoice=T\\d+&wnum=]"));
	}

	/** A missing parameter stops the pay with 1000, no network shows the toast, missing apps fail with 1011 and 1021. */
	@Test
	public void payStopsBeforeTheServer() {
		Map<String, String> noChannel = order("600");
		// Without the channel, the SDK fails with 1000 before any request.
		noChannel.remove(ThirdApi.QD);
		ThirdApi.getInstance().startp(game, noChannel, callback, false);
		// Neither com.tencent.mm nor the Alipay app is installed, which gives 1011 for WeChat and
		// 1021 for Alipay.
		ThirdApi.getInstance().wxp(game, order("600"), callback, false);
		payScreen();
		ThirdApi.getInstance().alip(game, order("600"), callback, false);
		payScreen();
		assertEquals("[1000, 1011, 1021]", results.toString());
		assertFalse(server.requests.toString().contains("reqeust"));

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, jniDoPay stops at the toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		HelperAndroid.jniDoPay("O13", "9", "1", "u1", "6", "");
		waitFor("the toast", () -> "当前无网络！请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The server's error code reaches the caller; a server that fails moves the SDK to the next one. */
	@Test
	public void serverErrorsAndRetries() {
		install("com.tencent.mm");
		// Money "0" makes the server answer with error 1003.
		ThirdApi.getInstance().wxp(game, order("0"), callback, false);
		payScreen();
		waitFor("the server's error", () -> results.contains("1003"));

		// With the server gone, the request fails as 1007 and the SDK's stored server tag moves to
		// 2.
		server.stop();
		ThirdApi.getInstance().wxp(game, order("600"), callback, false);
		payScreen();
		waitFor("the network error", () -> results.contains("1007"));
		assertEquals(2, SharedPerferUtil.getInstance().getTag(app));
		// Each init against the stopped server moves the tag one step on; past 3, the init address
		// falls back to port 18604.
		ThirdApi.getInstance().init(game, order("600"));
		waitFor("server 3", () -> SharedPerferUtil.getInstance().getTag(app) == 3);
		ThirdApi.getInstance().init(game, order("600"));
		waitFor("the fallback init address", () -> NetUtil.getInstance().getURL(app, "init", 1).equals("http://localhost:18604/init?"));
	}
}
