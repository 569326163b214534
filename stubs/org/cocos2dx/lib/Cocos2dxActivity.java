/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here). Its content is a
 * plain view in place of the GL surface, and as no GL thread exists, runOnGLThread runs on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {
	private View surfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		surfaceView = new View(this);
		surfaceView.setFocusable(true);
		setContentView(surfaceView);
	}

	public View getSurfaceView() {
		return surfaceView;
	}

	public void runOnGLThread(Runnable runnable) {
		// When called from the UI thread this runs immediately, unlike the engine, which queues it
		// as a GL event.
		runOnUiThread(runnable);
	}
}
