/*
 * Holds one payment's parameters as strings, copied from the caller's map when it is built,
 * together with the payment type. It is Serializable so that it can travel to ThirdActivity as an
 * Intent extra. Each getter reads one ThirdApi key and returns null when that key is absent.
 */
package com.brivirix.map.sdk.common;

import com.brivirix.map.sdk.ThirdApi;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** 一次支付的参数: ThirdApi 的参数表和支付方式 */
public class ThirdInfo implements Serializable {
	/**
	 * Keys and values pass through String.valueOf, so a null value is stored as the text null
	 * rather than as null. A null map throws at keySet.
	 */
	private final HashMap<String, String> params = new HashMap<String, String>();
	private final String paType;

	public ThirdInfo(Map paramMap, String paType) {
		for (Object key : paramMap.keySet()) {
			params.put(String.valueOf(key), String.valueOf(paramMap.get(key)));
		}
		this.paType = paType;
	}

	public String getPaType() { return paType; }
	public String getPartnerId() { return params.get(ThirdApi.CHANNEL_ID); }
	public String getAppId() { return params.get(ThirdApi.APP_ID); }
	public String getQd() { return params.get(ThirdApi.QD); }
	public String getMoney() { return params.get(ThirdApi.MONEY); }
	public String getCpparam() { return params.get(ThirdApi.CP_PARAM); }
	public String getPackageName() { return params.get(ThirdApi.PACKAGE_NAME); }
	public String getAppName() { return params.get(ThirdApi.APP_NAME); }
	public String getPriciePointName() { return params.get(ThirdApi.PRICE_POINT_NAME); }
	/** 计费点 id: 参数表里没有单独的键, 用计费点描述 */
	public String getAppFeeId() { return params.get(ThirdApi.PRICE_POINT_DESC); }
	public String getSign() { return params.get(ThirdApi.SIGN); }
	public String getTimes() { return params.get(ThirdApi.TIME); }
	public String getKey() { return params.get(ThirdApi.KEY); }
}
