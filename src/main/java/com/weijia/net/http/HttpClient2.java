package com.weijia.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weijia.net.http.callback.AppStateListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends requests on a worker thread and reports to an AppStateListener on the main thread, since
 * the listeners change lists that the screens draw. A request that gets no 200 answer, the server
 * unreachable included, ends in onFailure; the screens check the network themselves
 * (isNetworkAvailable).
 */
public class HttpClient2 {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static boolean isNetworkAvailable(Context context) {
		com.frame.download.HttpRequest probe = new com.frame.download.HttpRequest();
		probe.refreshNetworkInfo(context);
		return probe.isNetworkAvailable();
	}

	public static HttpRequest createRequest(String url) {
		return new HttpRequest(url);
	}

	public static void execute(final HttpRequest request, final AppStateListener listener) {
		listener.onStart();
		new Thread("HttpClient2") {
			@Override
			public void run() {
				byte[] body;
				try {
					body = fetch(request.getUrl());
				} catch (IOException e) {
					body = null;
				}
				final byte[] content = body;
				MAIN.post(content == null ? listener::onFailure : () -> listener.onSuccess(content));
			}
		}.start();
	}

	/** The body of a 200 answer, or null for another status. */
	private static byte[] fetch(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(30 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
