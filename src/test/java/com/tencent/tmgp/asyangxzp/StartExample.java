/*
 * Runs the whole launch once as a demonstration. Robolectric starts AppActivity with PayServer
 * running, then the device info and location are asked for and an Alipay-type pay is made. The
 * server is stopped even if a wait fails.
 */
package com.tencent.tmgp.asyangxzp;

import static com.tencent.tmgp.asyangxzp.TestSupport.luaCalls;
import static com.tencent.tmgp.asyangxzp.TestSupport.waitForLua;

import android.content.Intent;

import com.gartetor.org.HelperAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import payserver.PayServer;

/**
 * The start: Android (Robolectric) launches AppActivity with the pay SDK's server stand-in running,
 * and this plays the Lua script's part. What reaches the Lua bridge is printed (LuaBridge lines).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void run() throws Exception {
		// Sends Android log lines, including the LuaBridge ones, to standard output.
		ShadowLog.stream = System.out;
		PayServer server = new PayServer().start();
		try {
			TestSupport.launch(new Intent(Intent.ACTION_MAIN));
			HelperAndroid.jniGetDevice("", 0);
			System.out.println("androidGetLocation() = " + HelperAndroid.androidGetLocation());
			HelperAndroid.jniDoPay("ORDER1", "2", "1", "user1", "6", "");
			// Waits for the unpaid result, 4, before printing, so the list is complete.
			waitForLua("setPayResult(4)");
			System.out.println("What reached Lua: " + luaCalls());
		} finally {
			server.stop();
		}
	}
}
