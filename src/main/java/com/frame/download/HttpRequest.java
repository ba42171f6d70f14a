package com.frame.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One synchronous HTTP exchange at a time, plus the state of the network it went over. The body
 * of a successful response goes to a StreamHandler; the status stays readable afterwards.
 * Serializable, since the loaders that hold one are cached to files.
 */
public final class HttpRequest implements Serializable {

    private boolean networkAvailable;
    private boolean wifi;
    private String networkType = "";
    private String extraInfo = "";
    private String payload = "";
    private boolean failed;
    private String errorMessage = "";

    /** Reads the active network: whether it is up, its type and its access point name. */
    public void refreshNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        networkAvailable = info != null && info.isConnected();
        wifi = networkAvailable && info.getType() == ConnectivityManager.TYPE_WIFI;
        networkType = info == null || info.getTypeName() == null ? "" : info.getTypeName();
        extraInfo = info == null || info.getExtraInfo() == null ? "" : info.getExtraInfo();
        String ip = SystemUtil.getLocalIpAddress();
        payload = ip == null ? "" : ip;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public boolean isWifi() {
        return wifi;
    }

    /** True when the mobile access point is China Mobile's WAP gateway. */
    public boolean isCmwap() {
        return !wifi && "cmwap".equalsIgnoreCase(extraInfo);
    }

    /** The type name of the active network, such as "WIFI" or "MOBILE". */
    public String getNetworkType() {
        return networkType;
    }

    /** The access point name of the active network, such as "cmnet". */
    public String getExtraInfo() {
        return extraInfo;
    }

    /** This device's IP address on the network the last request used. */
    public String getPayload() {
        return payload;
    }

    public boolean isFailed() {
        return failed;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** GET url with params appended as its query. */
    public void get(Context context, String url, String params, StreamHandler handler) {
        if (params != null && params.length() > 0) {
            url = url + (url.indexOf('?') >= 0 ? "&" : "?") + params;
        }
        send(context, url, null, handler);
    }

    /** POST params to url as a form body. */
    public void post(Context context, String url, String params, StreamHandler handler) {
        send(context, url, params == null ? "" : params, handler);
    }

    private void send(Context context, String url, String body, StreamHandler handler) {
        failed = false;
        errorMessage = "";
        refreshNetworkInfo(context);
        if (!networkAvailable) {
            failed = true;
            errorMessage = "no network";
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setUseCaches(false);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                failed = true;
                errorMessage = "HTTP " + status;
                return;
            }
            InputStream in = conn.getInputStream();
            try {
                if (handler != null) {
                    handler.handleStream(in);
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            failed = true;
            errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
