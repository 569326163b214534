package com.brivirix.map.sdk.wx;

public class WXInfo {
	private String appId;
	private String prepayUrl;
	private String agentId;
	private String tokenId;
	private String orderId;
	private String payType;
	private String prepayId;
	
	public void setPa_Type(String payType) {
		this.payType = payType;
	}
	
	public String getPa_Type() {
		return payType;
	}
	
	public void setToken_ID(String tokenId) {
		this.tokenId = tokenId;
	}
	
	public String getToken_ID() {
		return tokenId;
	}
	
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
	
	public String getAgentId() {
		return agentId;
	}
	
	public void setPrepa_url(String prepayUrl) {
		this.prepayUrl = prepayUrl;
	}
	
	public String getPrepa_url() {
		return prepayUrl;
	}
	
	public void setPrepay_id(String prepayId) {
		this.prepayId = prepayId;
	}
	
	public String getPrepay_id() {
		return prepayId;
	}
	
	public void setApp_ID(String appId) {
		this.appId = appId;
	}
	
	public String getApp_ID() {
		return appId;
	}
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public String getOrderId() {
		return orderId;
	}
}
