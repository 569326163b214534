/*
 * An immutable pair of latitude and longitude in degrees, as returned by CoordsUtils.
 */
package com.tencent.tmgp.asyangxzp;

public class YNLocation {
	private final double latitude;
	private final double longitude;

	public YNLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
