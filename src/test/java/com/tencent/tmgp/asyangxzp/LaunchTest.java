/*
 * Robolectric tests of what a plain launch sets up and of the smaller Lua-facing calls. Each test
 * has its own PayServer, started before and stopped after.
 */
package com.tencent.tmgp.asyangxzp;

import static com.tencent.tmgp.asyangxzp.TestSupport.launch;
import static com.tencent.tmgp.asyangxzp.TestSupport.luaCalls;
import static com.tencent.tmgp.asyangxzp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gartetor.org.Helper;
import com.gartetor.org.HelperAndroid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private PayServer server;

	@Before
	public void startServer() throws Exception {
		server = new PayServer().start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Job 1: the launch hands the activity on, sets the device's parameters and initialises the pay SDK. */
	@Test
	public void launchInitialisesTheGameAndThePaySdk() {
		AppActivity activity = launch(new Intent()).get();

		// The launched activity is handed to HelperAndroid and kept as AppActivity's current
		// activity, and the WeChat handle exists.
		assertSame(activity, HelperAndroid.m_Activity);
		assertSame(activity, AppActivity.getCurActivity());
		assertNotNull(AppActivity.api);
		// The pay SDK's init request reaches the server on another thread, so the test waits for
		// the first one.
		waitFor("the pay SDK's init request", () -> !server.requests.isEmpty());
		String init = server.requests.get(0);
		assertTrue(init, init.startsWith("init?&partnerId=YOUR_CHANNEL_ID&appId=YOUR_PAY_APP_ID&qn=YOUR_QD&imei="));

	}

	/** Job 17: the smaller Lua calls and the static device queries. */
	@Test
	public void smallerLuaCalls() {
		AppActivity activity = launch(new Intent()).get();

		assertEquals("I am Android", HelperAndroid.test1("x", 1));
		Helper.setLuaCallback(activity);
		// setLuaCallback alone yields these two calls.
		assertEquals("[luaFuncT(success), luaFuncT(success)]", luaCalls().toString());
		HelperAndroid.setJavaButtonStatistics("3");
		HelperAndroid.setJavaButtonStatistics("4");
		HelperAndroid.setProxy("http://localhost/");
		HelperAndroid.checkUpdate();
		waitFor("checkUpdate", () -> true);
		// The statistics, proxy and update-check calls send nothing to Lua: the count stays 2.
		assertEquals(2, luaCalls().size());

		assertEquals("C_000", AppActivity.getChannelCode(activity));
		assertEquals("1.0", AppActivity.getAppVersionName(activity));
		// getDeviceInfo needs only a Context and returns text containing a device_id key.
		assertTrue(AppActivity.getDeviceInfo(RuntimeEnvironment.getApplication()).contains("\"device_id\""));
	}
}
