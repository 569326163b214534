/*
 * Downloads an update package on a worker thread, from the URL in the UPDATE_URL meta-data, into
 * update.apk in the cache directory, then opens the installer on that file. Progress and outcome
 * are posted through a main-looper Handler, so every UpdateCallback method runs on the UI thread.
 * update opens whatever file is there, so it belongs after a successful downloadCompleted.
 */
package com.gartetor.org;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import com.tencent.tmgp.asyangxzp.AppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//应用更新: 下载更新包 (manifest 的 meta-data UPDATE_URL) 并安装; 回调都在 UI 线程
public class UpdateManager {
	public interface UpdateCallback {
		void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo);

		void downloadProgressChanged(int progress);

		void downloadCompleted(Boolean sucess, CharSequence errorMsg);

		void downloadCanceled();
	}

	private final Context context;
	private final UpdateCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File apkFile;

	public UpdateManager(Context context, UpdateCallback callback) {
		this.context = context;
		this.callback = callback;
		// The external cache is preferred. getExternalCacheDir returns null when external storage
		// is unavailable, so the internal cache is the fallback.
		this.apkFile = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "update.apk");
	}

	public void sendMsgToDownload() {
		// Posts checkUpdateCompleted with true and empty text; no server is checked.
		handler.post(new Runnable() {
			public void run() {
				callback.checkUpdateCompleted(true, "");
			}
		});
	}

	public void downloadPackage() {
		new Thread(new Runnable() {
			public void run() {
				try {
					String url = AppActivity.getMetaData(context, "UPDATE_URL");
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new Exception("HTTP " + conn.getResponseCode());
					}
					// getContentLength gives -1 when the server sends no length, and progress then
					// stays 0.
					long total = conn.getContentLength();
					long done = 0;
					int lastProgress = -1;
					try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apkFile)) {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) != -1;) {
							out.write(buffer, 0, n);
							done += n;
							// Example: 3,000,000 of 12,000,000 bytes gives 25. The sum is done in
							// long, so done times 100 cannot overflow for large files.
							final int progress = total > 0 ? (int) (done * 100 / total) : 0;
							// Only changes in whole percent are posted, so there are at most about
							// 101 posts rather than one per 8 KB buffer.
							if (progress != lastProgress) {
								lastProgress = progress;
								handler.post(new Runnable() {
									public void run() {
										callback.downloadProgressChanged(progress);
									}
								});
							}
						}
					} finally {
						conn.disconnect();
					}
					complete(true, "");
				} catch (Exception e) {
					// Any failure, including a status other than 200, reaches the callback as
					// false with the exception text.
					complete(false, e.toString());
				}
			}
		}).start();
	}

	private void complete(final boolean sucess, final CharSequence message) {
		handler.post(new Runnable() {
			public void run() {
				callback.downloadCompleted(sucess, message);
			}
		});
	}

	// 安装下载的更新包
	public void update() {
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The installer receives a file Uri for update.apk with the package-archive MIME type.
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK lets this start from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
