/*
 * Hosts one payment. onCreate reads the "paInfo" extra, registers with ThirdManager and starts
 * WeChat or Alipay by pay type. Results come back through Result, Succ or onActivityResult, which
 * fire the IThirdCallback and finish. On return, onResume either queries the order with
 * CheckOderManager or polls the wap URL on a thread.
 */
package com.brivirix.map.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.brivirix.map.sdk.ali.AliManager;
import com.brivirix.map.sdk.common.ThirdInfo;
import com.brivirix.map.sdk.common.manager.ThirdManager;
import com.brivirix.map.sdk.common.utils.AppCheckUtils;
import com.brivirix.map.sdk.wx.ActivityCallback;
import com.brivirix.map.sdk.wx.WXManager;
import com.ulopay.android.h5_library.manager.CheckOderManager;

public class ThirdActivity extends Activity implements ActivityCallback{
    private ThirdInfo thirdInfo;
    /** 支付是否回来了 */
    boolean payReturned = false;
    /** 订单id */
    private String orderId;
    /** 关键数据 */
    private String tradeNo = null;
    /** 关键数据 */
    private String payStatus = "NO";
    /** wap跳转URL */
    String URL;

    /**
     * Set only by setPaCallback and used without null checks, so it must be set before any result
     * arrives.
     */
    IThirdCallback callback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//主拉SDK数据
		thirdInfo = (ThirdInfo) this.getIntent().getSerializableExtra("paInfo");
		ThirdManager.getInstance().setThirdCallback(this);
		
		payReturned=false;
		startPa(thirdInfo.getPaType());

	}

    /**
     * Shared failure exit: it closes the ThirdManager loading view, reports the code and finishes.
     */
    final void failAndFinish(String code){
        ThirdManager.getInstance().closeLoading();
        callback.onFailed(code);
        finish();
    }

    final void reportWechatResult(String event, String desc){
        WXManager.getInstance().upResultCode(this, event, desc);
    }

    private void reportAliResult(String event, String desc){
        AliManager.getInstance().upResultCode(this, event, desc);
    }

	@Override
	public void Result(String sign, boolean b, String re) {
		if(b){
			if(!TextUtils.isEmpty(sign)){
				payReturned = b;
                // A successful sign must contain "&&": "A&&B" gives orderId A and tradeNo B, while
                // a sign without it makes parts[1] throw.
                String[] parts = sign.split("&&");
                orderId = parts[0];
                tradeNo = parts[1];
			}
		}
		//wap返回参数
		if(!TextUtils.isEmpty(re) && !TextUtils.isEmpty(sign)){
			payStatus = re;
            URL = sign;
		}
		// The listed codes end the activity, and 1022 and 1023 report an Alipay result first.
		// "0000" only shows a toast; any other code is ignored.
		if(!TextUtils.isEmpty(re)){
            if (re.equals("1013")) {
                failAndFinish(re);
            } else if (re.equals("1002")) {
                failAndFinish(re);
            } else if (re.equals("1003")) {
                failAndFinish(re);
            } else if (re.equals("1004")) {
                failAndFinish(re);
            } else if (re.equals("1005")) {
                failAndFinish(re);
            } else if (re.equals("1006")) {
                failAndFinish(re);
            } else if (re.equals("1007")) {
                failAndFinish(re);
            } else if (re.equals("1008")) {
                failAndFinish(re);
            } else if (re.equals("1009")) {
                failAndFinish(re);
            } else if (re.equals("1010")) {
                failAndFinish(re);
            } else if (re.equals("1022")) {
                reportAliResult("5", "no");

                failAndFinish(re);
            } else if (re.equals("1023")) {
                reportAliResult("5", "failure");
                failAndFinish(re);
            } else if (re.equals("1025")) {
                failAndFinish(re);
            } else if (re.equals("0000")) {
                Toast.makeText(this, "请稍候···", 1000).show();
            }
        }
	}

	@Override
    public void Succ() {
        callback.onSuccess();
        // Sends an empty-desc result through AliManager after the callback, then closes.
        reportAliResult("5", "");
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // A null intent just closes without a callback. Otherwise only resultCode 4128 is read:
        // respCode 01, 00 or -1 maps to success, 1012 or 1013, and an empty respCode leaves the
        // activity open.
        if (data == null) {
            finish();
        } else if (resultCode == 4128) {
            Bundle bundle = data.getExtras();
            String resultMsg = bundle.getString("respCode");
            if (TextUtils.isEmpty(resultMsg)) {
                return;
            }
            if ("01".equals(resultMsg)) {
                callback.onSuccess();
                reportWechatResult("7", "");
                finish();
            }
            if ("00".equals(resultMsg)) {
                reportWechatResult("7", "no");
                failAndFinish("1012");
            }
            if ("-1".equals(resultMsg)) {
                reportWechatResult("7", "failure");
                failAndFinish("1013");
            }
        }
	}
	
	/**支付入口*/
    protected void startPa(String pa) {
        // A missing app gives 1011 for WeChat or 1021 for Alipay; an unknown type gives 1000.
        if (ThirdApi.TYPE.TYPE_WECHAT.equals(pa)) {
            if(AppCheckUtils.checkApp(this, "com.tencent.mm")) {
                WXManager.getInstance().sendRequest(this, thirdInfo, this);
            } else {
                failAndFinish("1011");
            }
        } else if (ThirdApi.TYPE.TYPE_ALIP.equals(pa)) {
            if(AppCheckUtils.checkApp(this, "com.eg.android.AlipayGphone")) {
                AliManager.getInstance().pa(this, thirdInfo, this);
            } else {
                failAndFinish("1021");
            }
        } else {
            failAndFinish("1000");
        }
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Queries by tradeNo and orderId, with PayQueryListener reporting later, and finishes at
		// once.
		if(payReturned){
			if(!TextUtils.isEmpty(orderId)){
				CheckOderManager orderManager = new CheckOderManager();
				orderManager.checkState(ThirdActivity.this,tradeNo, orderId, new PayQueryListener(this) );
			}
			finish();
		}else{//判断是否wap支付
			// The wap path polls on a new thread and leaves the activity open until
			// OrderQueryListener finishes it.
			if(payStatus.equals("YES")){
				Log.e("invoice", "裸代 wap 支付结果查询" );
				Thread thread = new Thread(new PayStatusTask(this));
				thread.start();
			}
		}
	}
    
	@Override
	public void setPaCallback(IThirdCallback callback) {
		this.callback = callback;
	}
}
