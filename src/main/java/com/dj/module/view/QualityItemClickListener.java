/*
 * Sets sound quality from the quality list after closing the dialog. Row 1 asks for level 2, which
 * only VIP users get; other users see a toast and get level 1, as does every other row. The owner
 * view is rebuilt at the end to show the choice.
 */
package com.dj.module.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.ActionDialog;

final class QualityItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    QualityItemClickListener(SettingsView settingsview, ActionDialog actiondialog) {
        owner = settingsview;
        dialog = actiondialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        dialog.dismiss();
        // Row 1 is the only row that can give level 2, and only after the VIP check below passes.
        if (i == 1) {
            if (MusicApplication.getInstance().isVip()) {
                owner.settings.setToneQuality(2);
                Toast.makeText(owner.getContext(), "\u60A8\u5DF2\u9009\u62E9[\u9AD8\u6E05\u7248]", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(owner.getContext(), "VIP\u7528\u6237\u624D\u53EF\u9009\u62E9[\u9AD8\u6E05\u7248],\u8BF7\u67E5\u770B[VIP\u8BF4\u660E]\u8D5A\u53D6\u91D1\u5E01\u5347\u7EA7VIP", Toast.LENGTH_SHORT).show();
                owner.settings.setToneQuality(1);
            }
        } else {
            owner.settings.setToneQuality(1);
        }
        owner.rebuild();
    }

    final SettingsView owner;
    private final ActionDialog dialog;
}
