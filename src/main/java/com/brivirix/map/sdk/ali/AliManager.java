/*
 * Pays with Alipay on an AsyncTask. It builds a signed order request for the server at the saved
 * index, fetches the order string, passes it to the Alipay PayTask, and maps the resultStatus to a
 * code for ActivityCallback on the UI thread. pa sets orderId and payTag, and upResultCode reads
 * them later, so a report must follow a pa call. Every failed request moves the saved server index
 * on through moveToNextServer.
 */
package com.brivirix.map.sdk.ali;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.brivirix.map.sdk.common.ThirdInfo;
import com.brivirix.map.sdk.common.http.IThirdHttpListener;
import com.brivirix.map.sdk.common.http.ThirdHttpManager;
import com.brivirix.map.sdk.common.manager.ThirdManager;
import com.brivirix.map.sdk.common.utils.HttpHeaderUtils;
import com.brivirix.map.sdk.common.utils.Md5SignUtils;
import com.brivirix.map.sdk.common.utils.NetUtil;
import com.brivirix.map.sdk.common.utils.SharedPerferUtil;
import com.brivirix.map.sdk.wx.ActivityCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 支付宝: 向服务器下单, 把订单串交给支付宝, 结果报给 ThirdActivity */
public class AliManager {
	private static AliManager instance;
	/**
	 * The out_trade_no of the last order string, or null until pa has parsed one.
	 */
	String orderId;
	String result;
	/**
	 * The server index used for the last order, so that upResultCode reports to the same server.
	 */
	int payTag = 1;

	public static AliManager getInstance() {
		synchronized (AliManager.class) {
			if (instance == null)
				instance = new AliManager();
		}
		return instance;
	}

	public void pa(final Activity activity, final ThirdInfo info, final ActivityCallback callback) {
		new AsyncTask<Object, Object, String>() {
			@Override
			protected String doInBackground(Object... params) {
				// Cleared first because the field outlives each call, and an earlier order's
				// string must not be taken for this one.
				result = null;
				String sign = Md5SignUtils.Third_Md5(info.getSign(), info.getPaType(), "YOUR_SIGN_KEY");
				payTag = SharedPerferUtil.getInstance().getTag(activity);
				String url = NetUtil.getInstance().getURL(activity, "reqeust", payTag) + "partnerId=" + info.getPartnerId()
						+ "&appFeeId=" + info.getAppFeeId() + "&appId=" + info.getAppId() + "&qn=" + info.getQd()
						+ "&currency=" + info.getPaType() + "&sign=" + sign + "&cpparam=" + info.getCpparam()
						+ "&money=" + info.getMoney() + "&package_name=" + info.getPackageName() + "&app_name="
						+ info.getAppName() + "&mobileGenre=Android&appFeeName=" + info.getPriciePointName()
						+ "&times=" + info.getTimes();
				// getAsync finishes on this thread and calls back before it returns, so result is
				// already set when the check below runs.
				ThirdHttpManager.getAsync(url, HttpHeaderUtils.getHeadersByDefault(activity), new IThirdHttpListener() {
					public void onError(Exception e) {
						moveToNextServer(activity);
						result = "1007";
					}

					public void onResponse(Object response) {
						result = (String) response;
					}
				});
				// Null or empty means no answer came. A four-digit code starting with 10, such as
				// the 1007 set on error, is returned unchanged as the failure code.
				if (TextUtils.isEmpty(result) || result.matches("10\\d\\d")) {
					return result;
				}
				// Taken before paying so that a later upResultCode can name this order.
				orderId = field(result, "out_trade_no");
				// pay blocks until the Alipay flow ends, which is why it runs in doInBackground.
				// Its result string is then scanned for resultStatus.
				String status = field(new PayTask(activity).pay(result, true), "resultStatus");
				// Status 9000 is passed on as it is, 8000 becomes 0000, 6001 becomes 1022, and any
				// other or missing status becomes 1023.
				if ("9000".equals(status)) {
					return "9000";
				} else if ("8000".equals(status)) {
					return "0000";
				} else if ("6001".equals(status)) {
					return "1022";
				}
				return "1023";
			}

			@Override
			protected void onPostExecute(String code) {
				// Runs on the UI thread, where the loading dialog opened by ThirdManager can be
				// dismissed. Only 9000 counts as success, and a null or empty code is reported as
				// 1010.
				ThirdManager.getInstance().closeLoading();
				if ("9000".equals(code)) {
					callback.Succ();
				} else {
					callback.Result(null, false, TextUtils.isEmpty(code) ? "1010" : code);
				}
			}
		}.execute();
	}

	/** 向服务器报告支付宝的结果 */
	public void upResultCode(final Context context, String event, final String desc) {
		final String url = NetUtil.getInstance().getURL(context, "upresult", payTag) + "invoice=" + orderId + "&wnum=" + desc;
		new Thread(new Runnable() {
			public void run() {
				ThirdHttpManager.getAsync(url, new IThirdHttpListener() {
					public void onError(Exception e) {
						moveToNextServer(context);
					}

					public void onResponse(Object response) {
					}
				});
			}
		}).start();
	}

	/** 与微信一样: 前三台服务器依次重试, 之后初始化改用第四台 */
	void moveToNextServer(Context context) {
		// Example: a saved index of 1 becomes 2, and 2 becomes 3. At 3 or more the index stays as
		// it is, and the init address is replaced by server 4's init URL.
		int tag = SharedPerferUtil.getInstance().getTag(context);
		if (tag < 3) {
			SharedPerferUtil.getInstance().setTag(context, tag + 1);
		} else {
			NetUtil.getInstance().setIndextInit(context, NetUtil.getInstance().getURL(context, "init", 4));
		}
	}

	/** key={value} 或 key="value" 或 key=value 形式里的 value */
	private static String field(String text, String key) {
		// The optional brace or quote after the equals sign is skipped, and the value stops at the
		// first closing brace, quote, & or ;. So resultStatus={1234};memo={} gives 1234, and a
		// missing key gives null.
		Matcher m = Pattern.compile(key + "=[{\"]?([^}\"&;]*)").matcher(text);
		return m.find() ? m.group(1) : null;
	}
}
