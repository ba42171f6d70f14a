/*
 * Fetches a URL with an HTTP GET on one static client shared by all callers and returns the body
 * decoded with the given charset. Any failure, checked or not, reaches the caller as the original
 * throwable rather than wrapped.
 */
package com.taldador.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class HttpFetcher
{
  static DefaultHttpClient client = new DefaultHttpClient();

  private static String readStream(InputStream stream, String charset)
  {
    try
    {
      // The body is copied into memory 1024 bytes at a time until read returns -1, then decoded in
      // one piece, so a multi-byte character split across two chunks still decodes correctly.
      byte[] buffer = new byte[1024];
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      while (true)
      {
        int read = stream.read(buffer);
        if (read == -1)
          break;
        output.write(buffer, 0, read);
      }
      byte[] bytes = output.toByteArray();
      output.close();
      return new String(bytes, charset);
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }

  public static String httpGet(String url, String charset)
  {
    try
    {
      HttpGet get = new HttpGet(url);
      HttpEntity entity = client.execute(get).getEntity();
      String result;
      try
      {
        result = readStream(entity.getContent(), charset);
      }
      catch (Throwable readFailure)
      {
        // Aborting the request releases the connection back to the shared client.
        get.abort();
        throw sneakyThrow(readFailure);
      }
      // Consuming the entity after a successful read frees the connection for the next call on the
      // shared client.
      entity.consumeContent();
      return result;
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }

  // rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The cast to T is erased at run time, so the original throwable passes through; callers write
    // "throw sneakyThrow(...)" so the compiler sees the method end there.
    throw (T) thrown;
  }
}
