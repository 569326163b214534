/*
 * Stand-in for the Baidu location SDK (not served by any registry): the listener LocationClient reports to.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onConnectHotSpotMessage(String hotSpot, int state);
}
