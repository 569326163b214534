/*
 * Stand-in for the Baidu location SDK (not served by any registry): on start it reports the device's
 * last known location from Android's LocationManager (GPS first, then network) to its listeners, or
 * TypeCriteriaException when there is none.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		// the options change nothing here
	}

	public void start() {
		started = true;
		BDLocation result = new BDLocation(BDLocation.TypeCriteriaException, 0, 0);
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			int type = BDLocation.TypeGpsLocation;
			if (location == null) {
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				type = BDLocation.TypeNetWorkLocation;
			}
			if (location != null) {
				result = new BDLocation(type, location.getLatitude(), location.getLongitude());
			}
		} catch (SecurityException e) {
			// no location permission: reported as no location
		}
		// Listeners are called at once inside start(), on the caller's thread, whereas Baidu's
		// client reports later from its own service.
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(result);
		}
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}
}
