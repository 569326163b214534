/*
 * Performs a blocking HTTP GET with optional headers. It reads the whole body as UTF-8 and reports
 * it through the listener before returning.
 */
package com.brivirix.map.sdk.common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/** HTTP GET, 在调用线程上完成, 返回前回调 listener (调用方都已在后台线程) */
public class ThirdHttpManager {
	public static void getAsync(String url, IThirdHttpListener listener) {
		getAsync(url, Collections.<String, String>emptyMap(), listener);
	}

	public static void getAsync(String url, Map<String, String> headers, IThirdHttpListener listener) {
		String body;
		try {
			// 参数里的中文按 UTF-8 转义
			HttpURLConnection connection = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
			// Ten-second connect and read timeouts bound how long the calling thread can block.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			try {
				// Any status other than 200 becomes an IOException, so the listener gets onError
				// and never an error page body.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
				}
				try (InputStream in = connection.getInputStream()) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
					body = out.toString("UTF-8");
				}
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			// Every failure, from a malformed URL to a read error, ends here in onError, and
			// onResponse is then skipped.
			listener.onError(e);
			return;
		}
		// Called outside the try, so an exception thrown by onResponse reaches the caller instead
		// of being turned into onError.
		listener.onResponse(body);
	}
}
