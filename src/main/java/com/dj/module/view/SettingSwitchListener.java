/*
 * Applies one settings switch row to the local music config. The row's Integer tag picks the
 * setting, and the Boolean tag on the row's third child gives the new state. Tags 101, 102 and 105
 * also have side effects: keeping the screen on, spectrum visibility, or starting and stopping the
 * notification service.
 */
package com.dj.module.view;

import android.view.View;
import android.widget.LinearLayout;

import com.dj.act.app.MusicApplication;
import com.dj.notification.NotificationService;
import com.music.config.SetupConfig;
import com.music.view.SpectrumView;

final class SettingSwitchListener implements android.view.View.OnClickListener {
    SettingSwitchListener(SettingsView settingsview) {
        owner = settingsview;
    }

    @Override
    public final void onClick(View view) {
        // Views without a tag are ignored. The LinearLayout cast and child index 2 expect the
        // toggle image to be the row's third child.
        if (view != null && view.getTag() != null) {
            SetupConfig setupconfig = MusicApplication.getInstance().getLocalMusic();
            boolean flag = ((Boolean)((LinearLayout)view).getChildAt(2).getTag()).booleanValue();
            String s;
            Object obj;
            switch(((Integer)view.getTag()).intValue()) {
            case 103:
                setupconfig.setSaveFileWhenListen(flag);
                return;

            case 101:
                setupconfig.setBgLight(flag);
                SettingsView.setScreenAlwaysOn(owner, flag);
                return;

            case 102:
                setupconfig.setShowSpectrum(flag);
                // The playlist source is treated as a SpectrumView. INVISIBLE keeps its layout
                // space, so hiding it does not shift other views.
                obj = MusicApplication.getInstance().getPlaylistSource();
                if (obj != null) {
                    if (flag)
                        ((SpectrumView) (obj)).setVisibility(View.VISIBLE);
                    else
                        ((SpectrumView) (obj)).setVisibility(View.INVISIBLE);
                }
                return;

            case 104:
                setupconfig.setOnlyUseWifi(flag);
                return;

            case 105:
                setupconfig.setShowNoti(flag);
                // A null session key counts as empty. The service starts only when switched on,
                // not already running and a key is present, and stops only if it is running, so
                // repeated clicks never start or stop it twice.
                s = MusicApplication.getInstance().getSessionKey();
                if (s == null)
                    s = "";
                if (flag && !NotificationService.isRunning() && s.length() > 0)
                    NotificationService.launch(MusicApplication.getInstance());
                if (!flag && NotificationService.isRunning())
                    NotificationService.shutdown(MusicApplication.getInstance());
                return;

            default:
                return;
            }
        }
    }

    final SettingsView owner;
}
