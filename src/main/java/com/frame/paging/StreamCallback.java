/*
 * Parses an HTTP response stream into a PagedLoader; any exception is printed and stored on the
 * loader's result through setError.
 */
package com.frame.paging;

import com.dj.util.LogUtil;
import com.frame.download.FileUtils;
import com.frame.download.StreamHandler;

import java.io.InputStream;

final class StreamCallback implements StreamHandler {
    final PagedLoader loader;
    StreamCallback(PagedLoader loader) {
        this.loader = loader;
    }
    @Override
    public final void handleStream(InputStream stream) {
        try {
        	if (LogUtil.isDebugEnabled()) {
				String string = FileUtils.readText(stream);
				LogUtil.log(this.getClass().getSimpleName(), string);
				// Reading the text consumes the stream, so a new stream is built from the logged
				// string before parsing.
				stream = FileUtils.toStream(string);
			}
        	loader.parse(stream);
        } catch (Exception e) {
        	System.out.println("解析错误");
        	e.printStackTrace();
            loader.setError(e);
        }
    }
}
