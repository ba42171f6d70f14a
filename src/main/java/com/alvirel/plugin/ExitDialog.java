/*
 * Decides, each time the host app is about to exit, whether to show a full-width ad overlay built
 * from cached data or to let the exit go ahead at once. A LastTime timestamp in the EXIT
 * preferences limits the overlay to once per interval, taken from PluginUtils.getExitTime. The ad
 * fields come from the LAST_AD preferences. When the overlay is shown, onExit waits until one of
 * three click listeners removes the view and calls it; on every other path, showExitDialog calls
 * onExit itself before returning. Those listeners read the public context and listener fields
 * directly.
 */
package com.alvirel.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class ExitDialog {
    /**
     * Loads PluginUtils.appId from manifest metadata and creates an AdLoader with the same
     * context; no reference to the AdLoader is kept.
     */
    public ExitDialog(Context context, ExitCallback listener) {
    	this.context = context;
    	this.listener = listener;
    	PluginUtils.loadAppId(this.context);
    	new AdLoader(context);
	}
    /**
     * Returns true only when the package manager knows pkg; NameNotFoundException counts as not
     * installed.
     */
    static boolean isPackageInstalled(Context context, String pkg) {
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return pkgInfo != null ? true : false;
    }
	/**
	 * When false, showExitDialog skips every check and calls onExit directly.
	 */
	boolean enabled = true;
	public Context context;
	public final void showExitDialog()
	{
		if(!enabled){
			listener.onExit();
			return ;
		}
		SharedPreferences preferences = context.getSharedPreferences("EXIT", Context.MODE_PRIVATE);
		// A value of 0 means no timestamp has been stored yet.
		long last_time = preferences.getLong("LastTime", 0);
		// On the first call the timestamp is only recorded and no overlay is shown, so the
		// earliest overlay comes one full interval later.
		if(last_time == 0) {
			preferences.edit().putLong("LastTime", System.currentTimeMillis()).commit();
		}
		else{
			long exittime = PluginUtils.getExitTime(context);
			// Example: with LastTime = T and an interval of 43200000 ms, the overlay is possible
			// at any exit from T + 12 h onward; earlier exits fall through to onExit.
			if (System.currentTimeMillis() >= last_time + exittime) {
				// The timestamp is reset before the ad data check, so the interval restarts even
				// when no overlay ends up being shown.
				preferences.edit().putLong("LastTime", System.currentTimeMillis()).commit();
				final SharedPreferences res = context.getSharedPreferences("LAST_AD", Context.MODE_PRIVATE);
				// The soft_title key marks that ad data is present; without it the exit proceeds.
				if(!res.contains("soft_title")) {
					listener.onExit();
					return;
				}
				// Layout and view ids are looked up by name at runtime, so the host app must ship
				// a finals_alert_dialog layout with these ids; getIdentifier returns 0 for a
				// missing name.
				int layout_id = context.getResources().getIdentifier("finals_alert_dialog", "layout", context.getPackageName());
				View adView = LayoutInflater.from(context).inflate(layout_id, null);
				ImageView icon = (ImageView)adView.findViewById(context.getResources().getIdentifier("icon", "id", context.getPackageName()));
				TextView title = (TextView)adView.findViewById(context.getResources().getIdentifier("title", "id", context.getPackageName()));
				TextView version = (TextView)adView.findViewById(context.getResources().getIdentifier("version", "id", context.getPackageName()));
				TextView content = (TextView)adView.findViewById(context.getResources().getIdentifier("content", "id", context.getPackageName()));
				TextView sub_content = (TextView)adView.findViewById(context.getResources().getIdentifier("sub_content", "id", context.getPackageName()));
				ImageButton exit = (ImageButton)adView.findViewById(context.getResources().getIdentifier("exit", "id", context.getPackageName()));
				title.setText(res.getString("soft_title",""));
				version.setText(res.getString("version",""));
				content.setText(res.getString("soft_subtitle",""));
				sub_content.setText(res.getString("content",""));
				// The icon value is used as a file path and decoded into a bitmap for the
				// background.
				icon.setBackgroundDrawable(new BitmapDrawable(res.getString("icon","")));
				Button download = (Button)adView.findViewById(context.getResources().getIdentifier("download", "id", context.getPackageName()));
				Button cancel = (Button)adView.findViewById(context.getResources().getIdentifier("cancel", "id", context.getPackageName()));
				
				// Each listener gets the same adView, so it can remove exactly this overlay.
				download.setOnClickListener(new DownloadClickListener(this,res,adView));
				
				cancel.setOnClickListener(new LinkClickListener(this,res,adView));
				exit.setOnClickListener(new DismissClickListener(this, adView));
				// Uses the application context's window manager; removeDialog fetches the same
				// service to take the view off again.
				WindowManager windowManager = (WindowManager) context.getApplicationContext()
		                .getSystemService(Context.WINDOW_SERVICE);
		        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		        // A system alert window needs the overlay permission on the device.
		        lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		        lp.format = 1;
		        // NOT_FOCUSABLE together with NOT_TOUCH_MODAL lets touches outside the overlay
		        // reach the windows behind it, while the buttons inside stay clickable.
		        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		        windowManager.addView(adView, lp);
		        // Returns without calling onExit: the click listeners take care of the exit.
		        return;
			}
		}
		listener.onExit();
	}
	/**
	 * Removes a view added by showExitDialog; it must be the same view instance that was added.
	 */
	final void removeDialog(View view) {
		((WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE)).removeView(view);
	}
	/**
	 * Set in the constructor and called by the click listeners after they remove the overlay.
	 */
	public ExitCallback listener;
}
