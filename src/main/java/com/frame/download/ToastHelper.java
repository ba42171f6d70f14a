package com.frame.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, from the UI thread or from any other thread.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    /** Must be called on the UI thread. */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Safe from a worker thread: the toast is shown later on the UI thread. */
    public static void showToastAsync(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showToast(context, text);
            }
        });
    }
}
