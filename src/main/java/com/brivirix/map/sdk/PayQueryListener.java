/*
 * Maps the order state from CheckOderManager to a WeChat result report and a callback outcome.
 * SUCCESS calls onSuccess; NOTPAY fails with 1012, CLOSED with 1014, and anything else, null
 * included, with 1013.
 */
package com.brivirix.map.sdk;

import com.ulopay.android.h5_library.manager.CheckOderManager;

final class PayQueryListener implements CheckOderManager.QueryPayListener{
    final ThirdActivity activity;

    PayQueryListener(ThirdActivity activity){
        this.activity = activity;
    }

    @Override
    public final void getPayState(String state) {
        if( "SUCCESS".equalsIgnoreCase(state) ){
            this.activity.reportWechatResult("4", "");
            this.activity.callback.onSuccess();
        }else if( "NOTPAY".equalsIgnoreCase(state)){
            this.activity.reportWechatResult("4", "no");
            this.activity.failAndFinish("1012");
        }else if ("CLOSED".equalsIgnoreCase(state)){
            this.activity.reportWechatResult("4", "closed");
            this.activity.failAndFinish("1014");
        }else{
            this.activity.reportWechatResult("4", "failure");
            this.activity.failAndFinish("1013");
        }
        // Cleared after every outcome, so the activity no longer counts the payment as returned.
        activity.payReturned = false;
    }
}
