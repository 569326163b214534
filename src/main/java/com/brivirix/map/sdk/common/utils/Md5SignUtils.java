/*
 * Produces MD5 signatures as 32-digit lowercase hex over UTF-8 text, or in uppercase for the query
 * form.
 */
package com.brivirix.map.sdk.common.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5SignUtils {
	/** 下单签名: sign, 支付方式和密钥连在一起的 MD5 */
	public static String Third_Md5(String sign, String paType, String key) {
		return md5(sign + paType + key);
	}

	/** 查询签名: content&key=密钥 的 MD5, 大写 */
	public static String Third_MD5_Sign(String content, String key) {
		return md5(content + "&key=" + key).toUpperCase();
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// %032x keeps leading zeros that BigInteger drops. A digest starting with byte 0x0f
			// would otherwise print only 31 digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
