/*
 * Hosts the Cocos2d-x game and links it to Android services. The handler below is passed to
 * HelperAndroid and ZFBPayObject, and messages posted to it use their what code to pick a payment,
 * share, login, update, recording or QQ action. onCreate wires things up in order: it registers
 * the handler, adds an overlay layout for web views, derives a device id, reads a deep-link room
 * parameter, and creates the WeChat objects, an SMS observer, the update manager and a one-shot
 * Baidu location request. Results go back to Lua through Helper calls, or through
 * Cocos2dxLuaJavaBridge on the GL thread. Shared mutable fields such as wxMsg, SM, util and thread
 * carry state between the handler and its worker threads.
 */
package com.tencent.tmgp.asyangxzp;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gartetor.org.Helper;
import com.gartetor.org.HelperAndroid;
import com.gartetor.org.PayResult;
import com.gartetor.org.ShareMsg;
import com.gartetor.org.UpdateManager;
import com.gartetor.org.pay.PayMessage;
import com.gartetor.org.pay.ZFBPayObject;
import com.gartetor.org.trinet.util.DialogHelper;
import com.gartetor.org.webview.utils.WebViewUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tmgp.asyangxzp.wechat.WeShare;
import com.tencent.tmgp.asyangxzp.wxapi.WxSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.simcpux.WeiXinPayHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
	/**
	 * Static reference assigned in onCreate, so getCurActivity returns null before the activity
	 * has been created.
	 */
	private static AppActivity app;
	private WeShare mWeShare=null;
	ShareMsg SM;
	WxSdk wx;
	public static int ScreenWidth;
	public static IWXAPI api;
	/**
	 * Last payment message handled; worker threads read orderInfo from this field later, so a
	 * newer payment message arriving first replaces the order they use.
	 */
	PayMessage wxMsg;
	PayReq request;
	Map<String, String> resultunifiedorder;
	StringBuffer logBuffer;
	public static ProgressDialog mAutoLoginWaitingDlg;
	private UpdateManager updateMan;
	private ProgressDialog updateProgressDialog;

	public static String Usid, Login;
	MediaRecorder mRecorder;
	public static ProgressBar progress;

	/**
	 * Price string of the most recent payment request, overwritten by the WeChat, ZyPay, BzfPay
	 * and HfyPay branches.
	 */
	public static String payMoney = "";
	/**
	 * Holds "latitude|longitude" in WGS84 after a successful fix; "-1|-1" means no fix yet or a
	 * failed one.
	 */
	public static String locationStr = "-1|-1";
	public static boolean isGps = false;
	/**
	 * Created inside RecordThread.run; the stop branches check it and its isRecording flag before
	 * touching it, so a stop message before recording starts does nothing.
	 */
	AudioRecorder2Mp3Util util;
	String shareUrl;
	String channel;
	String gameid;
	String roomid;
	String mytitle;
	String substance;
	String path;
	String ma;
	String sa;
	LocationManager manager;
	TextView show;
	View placeholderView;
	/**
	 * Base64 text of the last finished recording, handed to the Lua function overVoice.
	 */
	String mMp3 = "";
	boolean isWX = true;

	private WebView webView = null;
	private LinearLayout webViewContainer=null;
	/**
	 * Stays false until the first recording starts, so only later RecordThreads call cleanFile(3)
	 * before recording.
	 */
	private boolean canClean = false;
	/**
	 * The running RecordThread; both stop branches interrupt it and set it to null.
	 */
	Thread thread;
	String file;
	/**
	 * Full-screen overlay added in onCreate; destroyWebView removes every child from it, not only
	 * the web view.
	 */
	private FrameLayout topView;

	/**
	 * Tears down the embedded page only when both the view and its container are set. It destroys
	 * and detaches the view, empties the overlay and nulls both references so onBackPressed stops
	 * treating a page as open. Focus then returns to the game surface so key input reaches
	 * Cocos2d-x again.
	 */
	public void destroyWebView()
	{
		Log.d("物理按键", "销毁-内置网页");
		if( webViewContainer != null && webView != null)
		{
			webView.destroy();
			webViewContainer.destroyDrawingCache();

			webViewContainer.removeView(webView);
			topView.removeAllViews();
			webView = null;
			webViewContainer=null;

			getSurfaceView().requestFocus();
		}
	}
	public static AppActivity getCurActivity() {
		return app;
	}

	public WebView getWebView() {
		return webView;
	}
	public void setWebView(WebView mWebView) {
		this.webView = mWebView;
	}

	public LinearLayout getWebViewContainer() {
		return webViewContainer;
	}

	public void setWebViewContainer(LinearLayout mWebViewContainer) {
		this.webViewContainer = mWebViewContainer;
	}

	public FrameLayout getTopView() {
		return topView;
	}

	/**
	 * Created while the activity is constructed, so messages run on the main thread. The type of
	 * msg.obj depends on the code: PayMessage for payments and recording, ShareMsg for shares,
	 * String for codes 5 and 23. Unknown codes are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Alipay request: the PayMessage is handed on unchanged to ZFBPayObject.
			case 2:
				PayMessage wpayMsg = (PayMessage) msg.obj;
				ZFBPayObject.getInstance().alipay(wpayMsg);
				break;

			// WeChat pay runs off the main thread; the price is parsed as a whole number inside
			// the worker, so a value like "6.5" throws there rather than in the handler.
			case 4: {
				wxMsg = (PayMessage) msg.obj;
				payMoney = wxMsg.price;
				Log.i("sshd", wxMsg.orderInfo);
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						WeiXinPayHelper.getInstance(app).pay(
								Integer.parseInt(wxMsg.price), wxMsg.userId,
								wxMsg.orderInfo);
					}
				});
				thread.start();
				break;
			}
			// Alipay result string: status "9000" is reported to Lua as "0", and any other status
			// as "4".
			case 23:
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					Helper.androidToluasetSetPayResult("0");
					Log.i("sshd", "充值成功");
				} else {
					Helper.androidToluasetSetPayResult("4");
					Log.i("sshd", "失败");

				}
				break;
			case 5:
				String url = msg.obj.toString();
				Log.i("sshd", "更多游戏");
				WebViewUtils.openHttpWeb(url, "moreGame");
				break;
			// Converts the whole-unit price to cents before paying, e.g. price "6" gives 600 and
			// money "600"; a non-integer price throws here on the main thread.
			case 7:
				wxMsg = (PayMessage) msg.obj;
				payMoney = wxMsg.price;
				int cents = Integer.parseInt(wxMsg.price) * 100;
				final String money = cents + "";
				Log.i("sshd", wxMsg.orderInfo);
				Thread thread2 = new Thread(new Runnable() {

					@Override
					public void run() {
						ZyPay.INSTANCE.doPay(app, money, wxMsg.orderInfo);
					}

				});
				thread2.start();
				break;
			// Unlike the other payment branches, BzfPay is called directly on the main thread.
			case 9:
				wxMsg = (PayMessage) msg.obj;
				payMoney = wxMsg.price;
				Log.i("sshd", wxMsg.orderInfo);
				BzfPay.doPay(AppActivity.this, wxMsg.orderInfo);
				break;

			case 11:
				checkUpdate();
				break;
			case 12:
				joinQQGroup();
				break;
			case 141:
				updateMan.sendMsgToDownload();
				break;
			// Copies the share fields into activity fields that the worker thread reads, then
			// shares title, text and url to friends, but only when the WeChat package is
			// installed; otherwise a toast is shown.
			case 18:// 分享给好友
				isWX = isWeixinAvilible(AppActivity.this);
				SM = (ShareMsg) msg.obj;
				mytitle = SM.title;
				substance = SM.substance;
				shareUrl = SM.shareUrl;
				channel = SM.channel;
				gameid = SM.gameid;
				roomid = SM.roomid;
				if (isWX) {
					new Thread(new Runnable() {
						public void run() {
						mWeShare.shareFriends(mytitle,substance,shareUrl);
						}
					}).start();
				} else {
					Toast.makeText(AppActivity.this, "未安装微信",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Same field copying as the friend share, but it calls share with scene value 2 and
			// also passes the channel, game and room ids.
			case 17: {// 分享微信
				Log.i("sshd", "邀请好友");
				isWX = isWeixinAvilible(AppActivity.this);
				SM = (ShareMsg) msg.obj;
				mytitle = SM.title;
				substance = SM.substance;
				shareUrl = SM.shareUrl;
				channel = SM.channel;
				gameid = SM.gameid;
				roomid = SM.roomid;
				if (isWX) {
					new Thread(new Runnable() {
						public void run() {
							mWeShare.share(mytitle, 2, substance, channel,
									gameid, roomid, shareUrl);
						}
					}).start();
				} else {
					Toast.makeText(AppActivity.this, "未安装微信",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// WeChat login through WxSdk runs on a background thread when WeChat is installed.
			case 19:
				isWX = isWeixinAvilible(AppActivity.this);
				if (isWX) {
					new Thread(new Runnable() {
						public void run() {
							wx.loginMsgChat(AppActivity.this);
						}
					}).start();
				} else {
					System.out.println("吐司。。。");
					Toast.makeText(AppActivity.this, "未安装微信",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Starts recording: the PayMessage uri becomes the file field, and maxTime in seconds
			// becomes the thread's auto-stop timer, e.g. "15" waits 15000 ms before posting code
			// 28.
			case 26:
				PayMessage wap = (PayMessage) msg.obj;
				Log.i("hmjd", "11");
				file = wap.uri;
				int time = Integer.parseInt(wap.maxTime);
				thread = new RecordThread(file, time);
				thread.start();
				break;
			// Cancels recording: it stops and converts, cleans with mode 3 and interrupts the
			// timer so code 28 is never posted. Nothing is sent to Lua.
			case 27:
				Log.i("hmjd", "2 w");
				if (util != null && util.isRecording) {
					Log.i("hmjd", "2");
					util.stopRecordingAndConvertFile();
					util.cleanFile(3);
					util.close();
					thread.interrupt();
					thread = null;
				}
				break;
			// Finishes recording, reached either from the timer or from outside. It cleans with
			// mode 1 instead of 3, then reads the MP3 as base64; if reading throws, the break
			// skips the Lua callback.
			case 28:
				if (util != null && util.isRecording) {
					Log.i("hmjd", "3");
					util.stopRecordingAndConvertFile();
					util.cleanFile(1);
					util.close();
					thread.interrupt();
					thread = null;
					try {
						mMp3 = readMp3Base64();
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
					// Lua functions must be called on the GL thread, so the callback is queued
					// there instead of running on this UI thread.
					runOnGLThread(new Runnable() {
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("overVoice",mMp3);
						}
					});
				}
				break;
			// HfyPay receives only the order info; the price is just recorded in payMoney.
			case 40:
				PayMessage Msg = (PayMessage)msg.obj;
				payMoney = Msg.price;
				HfyPay.INSTANCE.doPay(AppActivity.this, Msg.orderInfo);
				break;
				
			// Image share with mode 1 using the text field; shareUrl is not refreshed here, so it
			// keeps the value from an earlier share.
			case 29: {// 分享微信
				Log.i("sshd", "炫耀邀请好友");
				isWX = isWeixinAvilible(AppActivity.this);
				SM = (ShareMsg) msg.obj;
				mytitle = SM.title;
				substance = SM.substance;
				channel = SM.channel;
				gameid = SM.gameid;
				roomid = SM.roomid;
				if (isWX) {
					new Thread(new Runnable() {
						public void run() {
							mWeShare.sendImg(1, substance);
						}
					}).start();
				} else {
					System.out.println("吐司。。。");
					Toast.makeText(AppActivity.this, "未安装微信",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// Same as the invite share but with scene value 1.
			case 30: {// 分享微信
				Log.i("sshd", "FJ_YAOQING");
				isWX = isWeixinAvilible(AppActivity.this);
				SM = (ShareMsg) msg.obj;
				mytitle = SM.title;
				substance = SM.substance;
				shareUrl = SM.shareUrl;
				channel = SM.channel;
				gameid = SM.gameid;
				roomid = SM.roomid;
				if (isWX) {
					new Thread(new Runnable() {
						public void run() {
							mWeShare.share(mytitle, 1, substance, channel,
									gameid, roomid, shareUrl);
						}
					}).start();
				} else {
					System.out.println("吐司。。。");
					Toast.makeText(AppActivity.this, "未安装微信",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}

			// Image share with mode 2, otherwise identical to the mode 1 branch.
			case 50: {// 分享微信
				Log.i("sshd", "炫耀邀请好友");
				isWX = isWeixinAvilible(AppActivity.this);
				SM = (ShareMsg) msg.obj;
				mytitle = SM.title;
				substance = SM.substance;
				channel = SM.channel;
				gameid = SM.gameid;
				roomid = SM.roomid;
				if (isWX) {
					new Thread(new Runnable() {
						public void run() {
							mWeShare.sendImg(2, substance);
						}
					}).start();
				} else {
					System.out.println("吐司。。。");
					Toast.makeText(AppActivity.this, "未安装微信",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case 22:
				// 显示检查的结果
				Toast.makeText(AppActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	String phoneCheckCode;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HelperAndroid.init(handler, this);
		Helper.setActivity(this);
		ScreenWidth = getWindowManager().getDefaultDisplay().getWidth();

		topView = new FrameLayout(this);
		addContentView(topView, new ViewGroup.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT ));

		app = this;

		TelephonyManager TelephonyMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId can return null, for example on devices without telephony, in which case an
		// id hashed from other identifiers is used instead.
		String deviceId = TelephonyMgr.getDeviceId();
		Log.i("sshd", "deviceId " + deviceId);
		if (deviceId == null) {
			deviceId = getMyUUID();
		}
		// Passes the device id, a fixed code and the app version name to Helper.
		Helper.setParam(deviceId,"60871",this.getAppVersionName(this));
		Log.i("sshd", "1111 ");

		Log.i("sshd", "22222");
		Log.i("sshd", "3333");
		Intent intent = getIntent();
		String scheme = intent.getScheme();
		Log.i("sshd", "scheme2:" + scheme);
		// A deep-link URI with a "parameter" query value asks the game to jump to a room; the
		// intent data is cleared afterwards so onRestart does not process the same link again.
		Uri uri = intent.getData();
		if (uri != null) {
			String parameter = uri.getQueryParameter("parameter");
			Log.i("sshd", "parameter2:" + parameter);
			if (parameter != null) {
				Log.i("sshd", "马上要跳房间了---------------");
				Helper.setJumpGameRoom(parameter);
				
				intent.setData(null);
			}
		}
		ZFBPayObject.getInstance().init(handler, this);
		Log.i("sshd", "4444");

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 放开主线程的 StrictMode 限制
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		// Allowing everything on the main thread is what lets the handler do blocking work, such
		// as the file read in the recording-finish branch, without StrictMode objections.
		StrictMode.setThreadPolicy(policy);

		Log.i("sshd", "55555");
		// 实例化微信
		wx = new WxSdk();
		//微信
		mWeShare = new WeShare();
		mWeShare.initWeChat(this);
		
		Log.e("", "deviceID="+getDeviceInfo(this));
		Log.i("sshd", "6666");

		// Observes the whole SMS tree, including descendant URIs (the true flag); onDestroy
		// unregisters it.
		content = new SmsContent(new Handler());
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, content);
		// If the update manager fails to construct, the error is only printed and updateMan stays
		// null.
		try {
			updateMan = new UpdateManager(this, appUpdateCb);
			Log.i("sshd", "77777");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		ZyPay.INSTANCE.init(this);
		
		// The listener is registered and the options are set before start, because start
		// immediately issues the single location request.
		mBDLocationListener = new MyLocationListener();
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(mBDLocationListener);
		initLocation();
		mLocationClient.start();
		Log.i("sshd", "8888");
	}

	/**
	 * Builds a stable id from hash codes. Missing values become the string "null" through
	 * concatenation, so they still hash the same way on every launch. The ANDROID_ID hash forms
	 * the high half, and the device id and SIM serial hashes are combined into the low half.
	 */
	private String getMyUUID() {
		final TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ android.provider.Settings.Secure.getString(
						getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();
		Log.i("sshd", "uuid=" + uniqueId);

		return uniqueId;
	}

	/**
	 * Dismisses any dialog already shown before creating a new one, so at most one waiting dialog
	 * is visible.
	 */
	void startWaiting() {
		stopWaiting();
		mAutoLoginWaitingDlg = new ProgressDialog(this);
		mAutoLoginWaitingDlg.setTitle("自动登录中...");
		mAutoLoginWaitingDlg.show();
	}

	public void stopWaiting() {
		if (mAutoLoginWaitingDlg != null && mAutoLoginWaitingDlg.isShowing()) {
			mAutoLoginWaitingDlg.dismiss();
		}
	}

	/**
	 * Reads the UMENG_CHANNEL manifest meta-data and falls back to "C_000" when it is absent.
	 */
	public static String getChannelCode(Context context) {
		String channelCode = getMetaData(context, "UMENG_CHANNEL");
		if (channelCode == null) {
			channelCode = "C_000";
		}
		return channelCode;
	}

	/**
	 * Returns null when the package lookup fails, when there is no meta-data bundle (the resulting
	 * exception is swallowed), or when the key is missing.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			final ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			final Object value = appInfo.metaData.get(key);
			if (value != null)
				return value.toString();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns an empty string when the version name is missing, and also when the package lookup
	 * throws.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i("sshd", "onRestart");
		if (mLocationClient != null) {
			mLocationClient.start();
		}
		Intent intent = getIntent();
		String scheme = intent.getScheme();
		Log.i("sshd", "scheme2:" + scheme);
		Uri uri = intent.getData();
		if (uri != null) {
			String parameter = uri.getQueryParameter("parameter");
			Log.i("sshd", "parameter2:" + parameter);
			if (parameter != null) {
				Log.i("sshd", "马上要跳房间了---------------");
				Helper.setJumpGameRoom(parameter);
				
				intent.setData(null);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Only an open web view is handled: back first walks the page history, then closes the page.
	 * With no web view, super is never called, so the key does nothing.
	 */
	@Override
	public void onBackPressed()
	{
		//---判断是状态，如果是内置网页，则执行内置网页的返回功能
		if( webView != null)
		{
			//---按返回键的优先级
			//--优先判断网页历史是否能返回
			if( webView.canGoBack())
			{
				webView.goBack();
				Log.d("物理按键", "物理返回键 -- webView.goBack()");
				return;
			}

			//---否则通知 cocos2d-x 销毁当前网页显示层
			{
				Log.d("物理按键", "物理返回键 -- 销毁-内置网页");
				destroyWebView();
			}
			return;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		getContentResolver().unregisterContentObserver(content);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("sshd", "onNewIntent");
		Uri uri = intent.getData();
		if (uri == null) {
			super.onNewIntent(intent);
		} else {
			setIntent(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (PreferenceManager.OnActivityResultListener listener : Cocos2dxHelper
				.getOnActivityResultListeners()) {
			listener.onActivityResult(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * 检查更新
	 */
	public void checkUpdate() {
		Log.i("sshd", "显示对话框");
	}

	// 定义APP更新的下载回调
	UpdateManager.UpdateCallback appUpdateCb = new UpdateManager.UpdateCallback() {
		// 更新下载进度
		public void downloadProgressChanged(int progress) {
			if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
				updateProgressDialog.setProgress(progress);
			}
		}

		// 下载结束的回调
		public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
			if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
				updateProgressDialog.dismiss();
			}
			if (sucess) {
				// 下载成功的，调用安装程序
				updateMan.update();
				// 退出主程序
				android.os.Process.killProcess(android.os.Process.myPid());
			} else {
				// 下载失败的，进行提示
				DialogHelper.Confirm(AppActivity.this, R.string.dialog_error_title, R.string.dialog_downfailed_msg,
						R.string.dialog_downfailed_btndown,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								updateProgressDialog.show();
								updateMan.downloadPackage();
							}
						},
						R.string.dialog_downfailed_btnnext,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								DialogHelper.builder.setOnDismissListener(null);
							}
						});
			}
		}

		@Override
		public void downloadCanceled() {
			// 直接退出主进程
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		// The hasUpdate flag is not checked: every completed check builds the non-cancelable
		// dialog and starts a download.
		@Override
		public void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo) {
			Log.i("sshd", " checkUpdateCompleted");
			updateProgressDialog = new ProgressDialog(AppActivity.this);
			updateProgressDialog.setMessage(getText(R.string.dialog_downloading_msg));
			updateProgressDialog.setIndeterminate(false);
			updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			updateProgressDialog.setMax(100);
			updateProgressDialog.setProgress(0);
			updateProgressDialog.setIcon(R.drawable.icon123);
			updateProgressDialog.setTitle(R.string.app_name);
			updateProgressDialog.setCancelable(false);
			updateProgressDialog.setCanceledOnTouchOutside(false);
			updateProgressDialog.show();
			updateMan.downloadPackage();// 下载安装包
		}
	};

	// 获取手机信息
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取验证码
	public static String getDynamicPassword(String str) {
		String regEx = "[0-9\\.]+";
		Pattern continuousNumberPattern = Pattern.compile(regEx);
		Matcher m = continuousNumberPattern.matcher(str);
		String dynamicPassword = "";
		while (m.find()) {
			if (m.group().length() == 6) {
				dynamicPassword = m.group();
			}
		}
		Log.i("sshd", dynamicPassword);
		return dynamicPassword;
	}

	// 判断是否安装微信
	public boolean isWeixinAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				if (pinfo.get(i).packageName.equals("com.tencent.mm"))
					return true;
			}
		}
		return false;
	}

	// 短信验证码获取
	SmsContent content;
	/**
	 * On any SMS change, queries the inbox for unread messages from one fixed sender, newest
	 * first. It marks the newest as read, extracts the six-character code and passes it to Lua via
	 * setPhoneCheckCode, which receives an empty string if no code is found.
	 */
	class SmsContent extends ContentObserver {
		private Cursor cursor = null;

		public SmsContent(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			// 读取未读短信
			cursor = managedQuery(Uri.parse("content://sms/inbox"),
					new String[] { "_id", "address", "read", "body" },
					" address=? and read=?", new String[] { "1069000000001",
							"0" }, "_id desc");
			Log.i("sshd",
					"cursor.isBeforeFirst() " + cursor.isBeforeFirst()
							+ " cursor.getCount()  " + cursor.getCount());
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					ContentValues values = new ContentValues();
					values.put("read", "1");
					// The cursor starts before the first row, so this step lands on the newest
					// matching message because of the descending _id order.
					cursor.moveToNext();
					getContentResolver().update(Uri.parse("content://sms/inbox"), values, "_id=?",
							new String[] { cursor.getString(cursor.getColumnIndex("_id")) });
					int smsbodyColumn = cursor.getColumnIndex("body");
					String smsBody = cursor.getString(smsbodyColumn);
					Log.i("sshd", "smsBody = " + smsBody);
					
					phoneCheckCode = getDynamicPassword(smsBody);

					Log.i("sshd", "i = " + phoneCheckCode);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
							"setPhoneCheckCode", phoneCheckCode);
					Log.i("sshd", "11111111");
				}
			}

			// The cursor is closed explicitly only below API 14.
			if (android.os.Build.VERSION.SDK_INT < 14) {
				cursor.close();
			}
		}
	}

	// MP3
	public String readMp3Base64() throws Exception

	{
		byte[] b = null;
		String s = null;
		FileInputStream fis = new FileInputStream(
				"/sdcard/test_audio_recorder_for_mp3.mp3");
	
		
		File mp3File = new File(
				"/sdcard/test_audio_recorder_for_mp3.mp3");
		b = new byte[(int) mp3File.length()];
		while ((fis.read(b)) != -1) {
			
			s = com.gartetor.org.pay.Base64.encode(b);
		}

		fis.close();
		return s;
	}

	// 声音录制
	class mMP3Thread implements Runnable {
		@Override
		public void run() {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			MediaRecorder mmRecorders = new MediaRecorder();
			mmRecorders.setAudioSource(MediaRecorder.AudioSource.MIC);
			mmRecorders.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mmRecorders.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mmRecorders.setOutputFile("/sdcard/test.raw");
			try {
				mmRecorders.prepare();
				mmRecorders.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			mmRecorders.stop();
			mmRecorders.release();
		}

	}

	// 百度定位相关参数
	public LocationClient mLocationClient;
	public BDLocationListener mBDLocationListener;

	/**
	 * The client is stopped on the first callback, so each start yields one fix. GPS, network and
	 * offline results are converted to WGS84 and stored; the listed error types reset to "-1|-1";
	 * any other code leaves the previous value in place.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			mLocationClient.stop();
			StringBuffer sb = new StringBuffer(256);
			sb.append("\nerror code : ");
			sb.append(location.getLocType());

			if (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation
					|| location.getLocType() == BDLocation.TypeOffLineLocation) {
				gcj02ToWGS84(location.getLongitude(), location.getLatitude());
				sb.append("定位成功");
			} else if (location.getLocType() == BDLocation.TypeServerError) {
				locationStr = "-1|-1";
				sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				locationStr = "-1|-1";
				sb.append("网络不同导致定位失败，请检查网络是否通畅");
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				locationStr = "-1|-1";
				sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
			}
			Log.i("baidulocationstr", locationStr + "======" + sb.toString());
		}

		@Override
		public void onConnectHotSpotMessage(String arg0, int arg1) {
		}
	}

	/**
	 * GCJ02 coordinates are requested so that gcj02ToWGS84 receives the datum it converts from,
	 * and a scan span of 0 makes the request happen once.
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("GCJ02");
		// 可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
		option.setScanSpan(0);
		// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true);
		// 可选，设置是否需要地址信息，默认不需要
		option.setOpenGps(true);
		// 可选，默认false,设置是否使用gps
		option.setLocationNotify(true);
		// 可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true); 
		// 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation// .getLocationDescribe里得到，
		option.setIsNeedLocationPoiList(true); 
		// 可选，默认false，设置是否需要POI结果，可以在BDLocation// .getPoiList里得到
		option.setIgnoreKillProcess(false); 
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false); 
		mLocationClient.setLocOption(option);
	}

	/**
	 * Opens QQ through its URI scheme; if nothing can handle the intent, the exception is caught
	 * and a toast asks the user to check that QQ is installed.
	 */
	public void joinQQGroup() {
		try {
			String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			// 未安装手Q或安装的版本不支持
			e.printStackTrace();
			Toast.makeText(this, "请检查是否安装QQ", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Takes longitude first but calls gcj_decrypt with latitude first, then stores the result as
	 * "latitude|longitude".
	 */
	public static void gcj02ToWGS84(double lon, double lat) {
		CoordsUtils coor = new CoordsUtils();
		YNLocation location = coor.gcj_decrypt(lat, lon);
		locationStr = location.getLatitude() + "|" + location.getLongitude();
	}

	class RecordThread extends Thread {
		String file;
		int time;
		private boolean isTrue = true;

		public RecordThread(String f, int t) {
			this.file = f;
			time = t;
		}

		public void stopThread(boolean run) {
			this.isTrue = run;
		}

		/**
		 * Creates the recorder, cleans earlier files on every run after the first, starts
		 * recording, then sleeps for the limit and posts code 28. An interrupt from a stop branch
		 * ends the sleep without posting.
		 */
		@Override
		public void run() {
			Log.i("hmjd", "22");
			util = new AudioRecorder2Mp3Util(AppActivity.this,
					"/sdcard/test_audio_recorder_for_mp3.raw",
					"/sdcard/test_audio_recorder_for_mp3.mp3");
			if (canClean)
				util.cleanFile(3);
			util.startRecording();
			canClean = true;
			// 计时器
			try {
				// The limit is in seconds, e.g. 60 becomes a 60000 ms sleep.
				sleep(time * 1000);
				Log.i("hmjd", "33");
				Message msg = handler.obtainMessage();
				msg.what = 28;
				handler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}
}
