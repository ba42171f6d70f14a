package com.frame.download;

import java.io.InputStream;

/**
 * Receives the body of a response that HttpRequest fetched; the stream is closed after the call.
 */
public interface StreamHandler {

    void handleStream(InputStream stream);
}
