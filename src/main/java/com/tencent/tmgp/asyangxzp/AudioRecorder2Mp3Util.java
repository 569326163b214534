/*
 * Records 16 kHz mono 16-bit PCM from the microphone into a raw file on a worker thread. On stop
 * it encodes that file to MP3 with the LAME encoder. Clearing isRecording ends the worker's loop,
 * and stop waits for the worker before reading the file. close releases the AudioRecord, and
 * cleanFile deletes either file or both.
 */
package com.tencent.tmgp.asyangxzp;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//录音: 麦克风的 16 位单声道 PCM 存到 rawPath, 停止时编码成 MP3 存到 mp3Path
public class AudioRecorder2Mp3Util {
	private static final int SAMPLE_RATE = 16000;
	public static final int RAW = 1;
	public static final int MP3 = 2;

	private final String rawPath;
	private final String mp3Path;
	public boolean isRecording = false;
	private AudioRecord audioRecord;
	private Thread recordThread;

	public AudioRecorder2Mp3Util(Activity activity, String rawPath, String mp3Path) {
		this.rawPath = rawPath;
		this.mp3Path = mp3Path;
	}

	public boolean startRecording() {
		if (isRecording) {
			return true;
		}
		// getMinBufferSize gives the smallest buffer the device accepts for this format, and the
		// worker reads in chunks of that size.
		final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		audioRecord.startRecording();
		// Set before the thread starts, so its loop does not exit straight away.
		isRecording = true;
		recordThread = new Thread(new Runnable() {
			public void run() {
				byte[] buffer = new byte[bufferSize];
				try (OutputStream out = new FileOutputStream(rawPath)) {
					// Reads until stop clears isRecording; empty or failed reads are skipped.
					while (isRecording) {
						int n = audioRecord.read(buffer, 0, buffer.length);
						if (n > 0) {
							out.write(buffer, 0, n);
						}
					}
				} catch (IOException e) {
					Log.e("hmjd", "录音写入失败", e);
				}
			}
		});
		recordThread.start();
		return true;
	}

	public boolean stopRecordingAndConvertFile() {
		// Returns false when nothing is recording, so a second stop does no encoding.
		if (!isRecording) {
			return false;
		}
		isRecording = false;
		try {
			// join makes sure the raw file is fully written and closed before it is reopened for
			// encoding.
			recordThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// stop comes after join, so the worker never reads from a stopped recorder.
		audioRecord.stop();
		try (InputStream in = new FileInputStream(rawPath); OutputStream out = new FileOutputStream(mp3Path)) {
			// Signed, little-endian, 16-bit mono at 16 kHz, matching what AudioRecord wrote.
			javax.sound.sampled.AudioFormat pcm = new javax.sound.sampled.AudioFormat(SAMPLE_RATE, 16, 1, true, false);
			// 32 is the bitrate in kbit/s, in constant-bitrate mode because the last argument is
			// false.
			LameEncoder encoder = new LameEncoder(pcm, 32, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
			byte[] pcmBuffer = new byte[encoder.getPCMBufferSize()];
			byte[] mp3Buffer = new byte[encoder.getMP3BufferSize()];
			for (int n; (n = in.read(pcmBuffer)) > 0;) {
				out.write(mp3Buffer, 0, encoder.encodeBuffer(pcmBuffer, 0, n, mp3Buffer));
			}
			// encodeFinish flushes frames the encoder still holds; without it the end of the
			// recording is lost.
			out.write(mp3Buffer, 0, encoder.encodeFinish(mp3Buffer));
			encoder.close();
			return true;
		} catch (IOException e) {
			Log.e("hmjd", "MP3 编码失败", e);
			return false;
		}
	}

	// 删除文件: 1 原始录音, 2 MP3, 3 两个都删
	public void cleanFile(int cleanFlag) {
		// The flags are tested as bits, so any value with bit 1 set removes the raw file. The
		// result of delete is ignored.
		if ((cleanFlag & RAW) != 0) {
			new File(rawPath).delete();
		}
		if ((cleanFlag & MP3) != 0) {
			new File(mp3Path).delete();
		}
	}

	public void close() {
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
	}
}
