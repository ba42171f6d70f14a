/*
 * Runs on the thread AdLauncher starts. It requests an update log for PluginUtils.appId over HTTP,
 * parses the JSON reply and, when status is "1", logs the title, content and beta fields of its
 * data object. Nothing is returned or stored. Non-200 replies, parse errors and I/O errors end the
 * task with at most a log entry or a stack trace.
 */
package com.alvirel.plugin;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateLogTask implements Runnable {
	final AdLauncher launcher;

	UpdateLogTask(AdLauncher activity) {
		launcher = activity;
	}

	@Override
	public final void run() {
		URL url;
			try {
				// The app id is appended as it stands, so loadAppId must have run first;
				// AdLauncher calls it before starting this thread.
				url = new URL("http://updates.example/index.php/index/updatelog.html?appid="+PluginUtils.appId);
			} catch (MalformedURLException e1) {
				Log.i("Finals", "URL error");
				e1.printStackTrace();
				return;
			}
			HttpURLConnection conn = null;
			InputStream inputStream = null;
			try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("Charset", "Unicode");
				// Only a 200 reply is read; any other code goes straight to the finally block.
				if(conn.getResponseCode()==200){
					inputStream = conn.getInputStream();
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = 0;
					while((len = inputStream.read(buffer)) != -1)
						byteArrayOutputStream.write(buffer, 0, len);
					// The body is decoded with the platform default charset.
					String response = byteArrayOutputStream.toString();
					try {
						JSONObject json = new JSONObject(response);
						// getString throws JSONException when status or any of the data fields is
						// missing, and that skips the log line.
						if (json.getString("status").equals("1")) {
							JSONObject data = json.getJSONObject("data");
							String title = data.getString("soft_title");
							// The reply spells this key soft_bate, and the lookup must match that
							// spelling.
							String beta = data.getString("soft_bate");
							String content = data.getString("soft_content");
							// Required fields, read but not used
							data.getString("soft_type");
							data.getString("soft_file");
							data.getString("soft_uptime");
							Log.i("Finals", title + content + beta);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					byteArrayOutputStream.close();
					inputStream.close();
					conn.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.i("Finals", "Url connection error");
			} finally {
				// The finally block closes the stream and connection again on every path, which
				// covers an exception thrown while reading.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null)
					conn.disconnect();
			}
			return;

		}

}
