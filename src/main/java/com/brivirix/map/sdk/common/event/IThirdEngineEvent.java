/*
 * The callback for the chooser's choice. ThirdManager implements it and acts only on types 2 and
 * 3.
 */
package com.brivirix.map.sdk.common.event;

/** 支付方式选择: 2 微信, 3 支付宝 */
public interface IThirdEngineEvent {
	void pa(int type);
}
