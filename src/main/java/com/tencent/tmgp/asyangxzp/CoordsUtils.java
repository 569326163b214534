/*
 * gcj_decrypt turns a GCJ-02 point back to WGS-84 in one step. It computes the WGS-84-to-GCJ-02
 * offset at the given point and subtracts it, which is only approximate because the true offset
 * belongs to the unknown WGS-84 point. Points outside a latitude and longitude box around China
 * come back unchanged.
 */
package com.tencent.tmgp.asyangxzp;

//坐标转换: 火星坐标 (GCJ-02) 转 WGS-84; 中国以外的坐标不变
public class CoordsUtils {
	private static final double A = 6378245.0; // 克拉索夫斯基椭球长半轴
	private static final double EE = 0.00669342162296594323; // 第一偏心率平方

	public YNLocation gcj_decrypt(double gcjLat, double gcjLon) {
		if (outOfChina(gcjLat, gcjLon)) {
			return new YNLocation(gcjLat, gcjLon);
		}
		double[] d = delta(gcjLat, gcjLon);
		return new YNLocation(gcjLat - d[0], gcjLon - d[1]);
	}

	private static boolean outOfChina(double lat, double lon) {
		// A rough rectangle, so points in neighbouring countries that fall inside it are still
		// shifted.
		return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	// WGS-84 到 GCJ-02 的偏移 (纬度, 经度), 在 GCJ-02 点上近似
	private static double[] delta(double lat, double lon) {
		// The polynomial and sine terms work in a frame shifted to centre on 105 E, 35 N. They
		// give offsets in metres, which the lines below turn into degrees.
		double x = lon - 105.0, y = lat - 35.0;
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		double radLat = lat / 180.0 * Math.PI;
		double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		// Divides by the meridian radius of curvature, A(1-e²)/(1-e² sin²φ)^1.5, to turn metres of
		// northward offset into degrees.
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		// Divides by the radius of the parallel, A/sqrt(1-e² sin²φ) times cos φ, so the same
		// metres give more degrees of longitude farther north.
		dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[] { dLat, dLon };
	}
}
