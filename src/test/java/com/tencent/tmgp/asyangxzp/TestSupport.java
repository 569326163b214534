/*
 * Gives the Robolectric tests their shared setup and checks. launch builds AppActivity and runs
 * its full setup lifecycle, and install registers apps with the shadow package manager. luaCalls
 * reads back the bridge's calls from ShadowLog under the bridge's tag, so every Lua check depends
 * on those log entries. waitFor drives the main looper itself, and that is what runs work that
 * background threads post to it.
 */
package com.tencent.tmgp.asyangxzp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: the app launched as Android starts it, and what reached the Lua bridge. */
public final class TestSupport {
	private TestSupport() {
	}

	public static ActivityController<AppActivity> launch(Intent intent) {
		// setup() runs create, start, postCreate, resume and visible in order, so the activity is
		// in the state a user would first see.
		return Robolectric.buildActivity(AppActivity.class, intent).setup();
	}

	/** The Lua calls so far, each as name(value). */
	public static List<String> luaCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
			calls.add(item.msg);
		}
		return calls;
	}

	/** Runs the main looper until the condition holds (background threads post to it), at most 15 s. */
	public static void waitFor(String what, BooleanSupplier condition) {
		// The 15 s deadline uses the wall clock. Between checks, the looper is idled and the
		// thread sleeps 20 ms, which lets real background threads progress. On timeout, fail
		// throws, and its message lists every Lua call made so far.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what + "; Lua calls: " + luaCalls());
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void waitForLua(String call) {
		// An entry must match in full, name and parenthesised value together, so a call with
		// another value does not count.
		waitFor(call, () -> luaCalls().contains(call));
	}

	/** Installs an app in the package manager, as the host would have it. */
	public static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// WeChat names the activity that takes pay requests
		info.applicationInfo.metaData = new Bundle();
		info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", packageName + ".PayEntryActivity");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
