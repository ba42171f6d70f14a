/*
 * Sends HTTP requests and returns response bodies as strings, and shows HTTP error text as a
 * toast. get and post open connections through openConnection, which adds the djmao and
 * package_name query parameters, a User-Agent and timeouts, then read the reply through
 * readResponse. postForm instead uses an Apache HttpClient multipart POST, adds the same two
 * values as form parts, and reads the body with readStream. Errors from postForm reach the caller
 * unchanged through sneakyThrow.
 */
package com.dj.util;

import com.dj.act.app.MusicApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

final public class HttpUtil {
    /**
     * Only readResponse uses this; readStream and the PrintWriter in post use the platform default
     * charset instead.
     */
    private static String charset = "UTF-8";

    /**
     * 从输入流读取内容到字符串对象
     */
    private static String readStream(InputStream in) throws IOException {
        // Reads the whole stream into memory in 1 KB chunks and decodes it with the platform
        // default charset. Both streams are closed in finally, and errors from close are ignored.
        byte[] buffer = new byte[1024], data;
        ByteArrayOutputStream byteStream = null;
        String reuslt;
        try {
            byteStream = new ByteArrayOutputStream();
            int len;
            while ((len = in.read(buffer)) != -1) {
                byteStream.write(buffer, 0, len);
            }
            data = byteStream.toByteArray(); // 网页的二进制数据
            reuslt = new String(data);
        } finally {
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (Exception e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return reuslt;
    }

    /**
     * GET请求
     */
    public static String get(String sURL) throws IOException {
        // No request method is set, so HttpURLConnection's default of GET is used.
        HttpURLConnection conn = openConnection(sURL);
        conn.connect();
        return readResponse(conn);
    }

    /**
     * POST请求
     */
    public static String post(String sURL, String params) throws IOException {
        HttpURLConnection conn = openConnection(sURL);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        // The method and request properties must be set before connect(). The body is written
        // afterwards and is printed as is, so the caller must pass params already encoded.
        conn.setRequestMethod("POST");
        conn.setRequestProperty("User-Agent", "APP_KEY_PLACEHOLDER");
        conn.connect();
        OutputStream os = conn.getOutputStream();
        PrintWriter pw = new PrintWriter(os);
        pw.print(params);
        pw.flush();
        // Closing the writer finishes the request body before readResponse asks for the status.
        pw.close();
        return readResponse(conn);
    }

    public static String postForm(String sURL, Map<String, String> parammap) throws IOException {
        HttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(sURL);
            MultipartEntity multipartContent = new MultipartEntity();

            // Each value is URL-encoded in GBK and then wrapped in a StringBody; a null parammap
            // or a null value fails here.
            for (String k : parammap.keySet())
                multipartContent.addPart(k, new StringBody(URLEncoder.encode(parammap.get(k), "GBK")));

            // These two parts come after the caller's entries, so a caller key with the same name
            // produces a second part.
            multipartContent.addPart("djmao", new StringBody("APP_KEY_PLACEHOLDER"));
            multipartContent.addPart("package_name", new StringBody(MusicApplication.getInstance().getPackageName()));
            post.setEntity(multipartContent);

            System.out.println("执行: " + post.getRequestLine());
            HttpResponse response;
            HttpEntity entity;
            String reuslt = "";
            response = client.execute(post);
            System.out.println("statusCode is " + response.getStatusLine().getStatusCode());

            entity = response.getEntity();
            System.out.println("----------------------------------------");
            System.out.println(response.getStatusLine());
            if (entity != null) {

                System.out.println("返回长度: " + entity.getContentLength());
                System.out.println("返回类型: " + entity.getContentType());
                InputStream in;
                in = entity.getContent();
                System.out.println("in is " + in);
                reuslt = readStream(in);
                System.out.println(reuslt);
            }
            if (entity != null) {
                entity.consumeContent();
            }
            return reuslt;
        } catch (Throwable e) {
            // 异常原样抛给调用方
            throw HttpUtil.<RuntimeException>sneakyThrow(e);
        } finally {
            // Each call builds its own DefaultHttpClient, so its connection manager is shut down
            // whether the request returned or threw.
            client.getConnectionManager().shutdown();
        }
    }

    private static String readResponse(HttpURLConnection conn) throws IOException {
        // getResponseCode sends the request if needed. The status is only printed, and for error
        // statuses getInputStream throws an IOException instead of returning a body.
        int status = conn.getResponseCode();
        System.out.println("#status:" + status);
        InputStream in = conn.getInputStream();
        if (in != null) {
            BufferedReader br = new BufferedReader(new InputStreamReader(in, charset), 8 * 1024);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, so a multi-line body comes back joined into one line.
            while ((line = br.readLine()) != null)
                sb.append(line);
            br.close();
            conn.disconnect();
            return sb.toString();
        } else {
            System.out.println("InputStream is null");
        }

        return null;
    }

    /**
     * 显示http请求的错误状态码的错误信息
     */
    public static void showHttpError(int aendcode) {
        String toastStr = "Htttp错误";
        // Known codes append an English phrase, 5001 replaces the whole text, and any other code
        // appends Unknown error.
        switch (aendcode) {
        case 400:
            toastStr += ", Bad Request";
            break;
        case 403:
            toastStr += ", Forbidden";
            break;
        case 404:
            toastStr += ", Not found";
            break;
        case 405:
            toastStr += ", Bad Method";
            break;
        case 406:
            toastStr += ", Not acceptable";
            break;
        case 408:
            toastStr += ", Client Timeout";
            break;
        case 410:
            toastStr += ", Gone";
            break;
        case 413:
            toastStr += ", Entity too large";
            break;
        case 414:
            toastStr += ", Request too long";
            break;
        case 500:
            toastStr += ", Internal error";
            break;
        case 502:
            toastStr += ", Bad Gateway";
            break;
        case 504:
            toastStr += ", Gateway timeout";
            break;
        case 204:
            toastStr += ", No content";
            break;
        case 5001:
            toastStr = "网络中断,下载停止 .mp3";
            break;
        default:
            toastStr += ", Unknown error";
            break;
        }

        if (toastStr.length() > 0) {
            // The application's shared toast field is reused, so a new message replaces the text
            // of one that is already showing.
            MusicApplication.getInstance().toast.setText(toastStr);
            MusicApplication.getInstance().toast.show();
        }
    }

    private static HttpURLConnection openConnection(String sURL) throws IOException {
        // The parameters are joined with &, so sURL must already contain a query string; postForm
        // sends the same two values as form parts.
        sURL += "&djmao=APP_KEY_PLACEHOLDER&package_name=" + MusicApplication.getInstance().getPackageName();
        HttpURLConnection conn = (HttpURLConnection) new URL(sURL).openConnection();
        conn.setRequestProperty("User-Agent", "APP_KEY_PLACEHOLDER");
        conn.setUseCaches(false);
        // A 10 s connect timeout and a 30 s read timeout; when one expires, connecting or reading
        // throws an IOException.
        conn.setConnectTimeout(10 * 1000); // 十秒超时
        conn.setReadTimeout(30 * 1000); // 三十秒超时
        return conn;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased, so this throws the original Throwable, checked or not, without
        // wrapping it. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
