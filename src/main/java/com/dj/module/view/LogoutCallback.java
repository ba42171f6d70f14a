/*
 * Handles the answer to a message dialog raised from an ad bar's close listener. The dialog is
 * always dismissed first. Button 0 then opens the user center, and button 1 hides the bar, pauses
 * the application's views and stops the ads.
 */
package com.dj.module.view;

import android.content.Intent;

import com.dj.act.UserCenter;
import com.dj.act.app.MusicApplication;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;

import java.util.ArrayList;

final class LogoutCallback implements DialogCallback {
   final AdvertisingBarCloseListener owner;
   private final MessageDialog dialog;

   LogoutCallback(AdvertisingBarCloseListener owner, MessageDialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onDialogResult(ArrayList editTexts, ArrayList checkBoxes, ArrayList seekBars, int buttonIndex) {
      this.dialog.dismiss();
      if(buttonIndex == 0) {
         this.owner.adBar.activity.startActivity(new Intent(this.owner.adBar.activity, UserCenter.class));
      }

      if(buttonIndex == 1) {
         this.owner.adBar.hideBar();
         MusicApplication.getInstance().pauseViews();
         this.owner.adBar.stopAds();
      }

   }
}
