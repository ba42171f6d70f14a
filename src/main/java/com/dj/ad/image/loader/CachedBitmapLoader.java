/*
 * Fetches an image by URL through a disk cache under DownloadPaths.pushDir, blocking the calling
 * thread. The cached file's name joins the hex hash code of the URL with its last path segment
 * minus the extension. A cached file is decoded directly; otherwise the image is streamed into a
 * .tmp file, renamed into place and decoded. An I/O error returns null.
 */
package com.dj.ad.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dj.util.LogUtil;
import com.download.DownloadPaths;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class CachedBitmapLoader {
	public static Bitmap loadBitmap(String imageUri) throws MalformedURLException {
		LogUtil.log("BitmapReader", "Current Cached ImageUri:" + imageUri);
		if (imageUri == null) {
			return null;
		}
		int slashIndex = imageUri.lastIndexOf("/");
		int dotIndex = imageUri.lastIndexOf(".");
		// With no dot after the last slash, the whole last segment is kept; a URL ending in
		// /pics/a.png yields /<hex hash>_a, and one ending in /pics/a yields the same.
		if (dotIndex <= slashIndex) {
			dotIndex = imageUri.length();
		}
		String fileName = "/" + Integer.toHexString(imageUri.hashCode()) + "_"
				+ imageUri.substring(slashIndex + 1, dotIndex);
		File file = new File(DownloadPaths.pushDir + fileName);
		if (file.exists()) {
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		} else {
			// Writing to .tmp first means the final name appears only after a complete download,
			// so exists() above never finds a partial file.
			File tmpFile = new File(DownloadPaths.pushDir +fileName + ".tmp");
			if (!tmpFile.exists()) {
				tmpFile.getParentFile().mkdir();
			}
			URL url = new URL(imageUri);

			HttpURLConnection connection = null;
			InputStream inputStream = null;
			FileOutputStream fileOutputStream = null;
			try {
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.connect();
				inputStream = connection.getInputStream();
				fileOutputStream = new FileOutputStream(tmpFile);
				byte[] buffer = new byte[1024];
				while (true) {
					int read = inputStream.read(buffer);

					if (read != -1) {
						fileOutputStream.write(buffer, 0, read);
					} else {
						break;
					}
				}
				inputStream.close();
				fileOutputStream.close();

				tmpFile.renameTo(new File(DownloadPaths.pushDir+ fileName));
				return BitmapFactory.decodeFile(DownloadPaths.pushDir+fileName);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// On the error path the closes above were skipped, so these release the streams.
				closeQuietly(inputStream);
				closeQuietly(fileOutputStream);
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
		return null;
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
