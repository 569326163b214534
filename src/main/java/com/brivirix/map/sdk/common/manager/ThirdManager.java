/*
 * Drives a payment through two stages on one shared instance. The four-argument pa saves the
 * request and shows the chooser, the chooser calls back pa(int), and the five-argument pa shows a
 * loading dialog and starts ThirdActivity with a ThirdInfo extra. pa(int) uses the saved context,
 * map, callback and flag, so a second request made before a choice replaces the first.
 * ThirdActivity gets the callback through setThirdCallback, and closeLoading ends the loading
 * dialog.
 */
package com.brivirix.map.sdk.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brivirix.map.sdk.IThirdCallback;
import com.brivirix.map.sdk.ThirdActivity;
import com.brivirix.map.sdk.ThirdApi;
import com.brivirix.map.sdk.common.ThirdInfo;
import com.brivirix.map.sdk.common.event.IThirdEngineEvent;
import com.brivirix.map.sdk.common.log.Logger;
import com.brivirix.map.sdk.common.log.LoggerFactory;
import com.brivirix.map.sdk.common.view.ThirdEngineDialog;
import com.brivirix.map.sdk.common.view.ThirdLoadingDialog;
import com.brivirix.map.sdk.common.view.ViewFactory;
import com.brivirix.map.sdk.wx.ActivityCallback;

import java.util.Map;

/** 支付流程: 选择框 -> 等待框 -> ThirdActivity */
public class ThirdManager implements IThirdEngineEvent {
	private static final ThirdManager instance = new ThirdManager();
	private static final Logger logger = LoggerFactory.getInstance(ThirdManager.class.getSimpleName());
	private Context context;
	private Map paramMap;
	private IThirdCallback callback;
	private boolean flag;
	private ThirdLoadingDialog loadingDialog;

	public static ThirdManager getInstance() {
		return instance;
	}

	/** 显示支付方式选择框, 选择后由 pa(int) 继续 */
	public void pa(Context context, Map paramMap, IThirdCallback callback, boolean flag) {
		this.context = context;
		this.paramMap = paramMap;
		this.callback = callback;
		this.flag = flag;
		// Gives this instance to ViewFactory as the IThirdEngineEvent for the chooser.
		ViewFactory.setPaEngineEvent(this);
		new ThirdEngineDialog(context).show();
	}

	@Override
	public void pa(int type) {
		logger.d("选择支付方式: " + type);
		// Closes the most recent chooser, which is held in the static ThirdEngineDialog.dialog. A
		// type other than 2 or 3 only closes it.
		ThirdEngineDialog.dialog.close();
		if (type == 2) {
			pa(context, paramMap, callback, ThirdApi.TYPE.TYPE_WECHAT, flag);
		} else if (type == 3) {
			pa(context, paramMap, callback, ThirdApi.TYPE.TYPE_ALIP, flag);
		}
	}

	/** 显示等待框并打开 ThirdActivity 用 type 支付 */
	public void pa(Context context, Map paramMap, IThirdCallback callback, String type, boolean flag) {
		// Only the callback is saved here. A direct call with a type skips the chooser and leaves
		// the other saved fields as they were.
		this.callback = callback;
		// Any earlier loading dialog is dismissed before the reference is replaced, so at most one
		// is tracked at a time.
		closeLoading();
		loadingDialog = new ThirdLoadingDialog(context);
		loadingDialog.show();
		Intent intent = new Intent(context, ThirdActivity.class);
		intent.putExtra("paInfo", new ThirdInfo(paramMap, type));
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void setThirdCallback(ActivityCallback activity) {
		// Passes the callback saved by the last pa call, or null if pa has never run.
		activity.setPaCallback(callback);
	}

	public void closeLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
