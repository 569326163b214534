/*
 * Loads a Drawable from an asset path, closes the stream afterwards, and returns null when the
 * asset cannot be opened.
 */
package com.brivirix.map.sdk.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class NinePatchUtils {
	/** assets 里的图片, 读不到时为 null */
	public static Drawable decodeDrawableFromAsset(Context context, String path) {
		try (InputStream in = context.getAssets().open(path)) {
			return Drawable.createFromStream(in, path);
		} catch (IOException e) {
			return null;
		}
	}
}
