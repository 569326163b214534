/*
 * Stand-in for the Cocos2d-x engine's Lua bridge (the engine and its Lua scripts are not here): a call
 * to a Lua global function is logged as name(value) under the tag "LuaBridge".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static final String TAG = "LuaBridge";

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, luaFunctionName + "(" + value + ")");
		// This always returns 0, whereas the engine's version is native and returns what the Lua
		// side gives.
		return 0;
	}
}
