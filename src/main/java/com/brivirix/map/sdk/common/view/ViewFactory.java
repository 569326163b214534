package com.brivirix.map.sdk.common.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.brivirix.map.sdk.common.event.IThirdEngineEvent;
import com.brivirix.map.sdk.common.log.Logger;
import com.brivirix.map.sdk.common.log.LoggerFactory;
import com.brivirix.map.sdk.common.utils.DensityUtil;
import com.brivirix.map.sdk.common.utils.NinePatchUtils;

public class ViewFactory {

	static IThirdEngineEvent engineEvent;
	static Handler handler = new PayHandler();
	private static OnClickListener clickListener = new PayClickListener();
	public static final String ADV_PIC = "zpay/";
	private static Logger logger =LoggerFactory.getInstance(ViewFactory.class.getSimpleName());

	public static View creator(Context context){
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		/**
		 * 微信支付
		 */
		LinearLayout.LayoutParams params;
		BaseView view = new BaseView(context, null);
		view.setIcon(NinePatchUtils.decodeDrawableFromAsset(context,ADV_PIC+"zpay_wx.png"));
		view.setContent("微信支付");
		view.setTag("wx");
		view.setOnClickListener(clickListener);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		ll.addView(view,params);
		ll.addView(LineView.getLineView(context, Color.GRAY), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.convertDIP2PX(context, 1)));
		
		/**
		 * 支付宝支付
		 */
		view = new BaseView(context, null);
		view.setIcon(NinePatchUtils.decodeDrawableFromAsset(context,ADV_PIC+"zpay_alipay.png"));
		view.setContent("支付宝支付");
		view.setTag("alipay");
		view.setOnClickListener(clickListener);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		ll.addView(view,params);
		ll.addView(LineView.getLineView(context, Color.GRAY), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.convertDIP2PX(context, 1)));
	

		return ll;
	}
	
	public static void setPaEngineEvent(IThirdEngineEvent event){
		engineEvent =event;
	}

	public static class LineView {

		private static View lineView;
		public static View getLineView(Context context,int color){
			lineView = new View(context);
			lineView.setBackgroundColor(color);
			return lineView;
		}
	}
}
