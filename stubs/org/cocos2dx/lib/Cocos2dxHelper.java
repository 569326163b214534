/*
 * Stand-in for the Cocos2d-x engine's helper (the engine is not rebuilt here): only the registered
 * activity-result listeners, none unless added.
 */
package org.cocos2dx.lib;

import android.preference.PreferenceManager.OnActivityResultListener;

import java.util.HashSet;
import java.util.Set;

public class Cocos2dxHelper {
	private static final Set<OnActivityResultListener> onActivityResultListeners = new HashSet<OnActivityResultListener>();

	public static Set<OnActivityResultListener> getOnActivityResultListeners() {
		return onActivityResultListeners;
	}
}
