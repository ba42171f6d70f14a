/*
 * Builds the settings screen: a page-background layer under a vertical root that holds a title bar
 * and a scrolling list of rows, each followed by a divider. Rows made by addItem and
 * addItemWithChoices carry an Integer tag that the shared SettingsClickListener dispatches on,
 * while switch rows get their own ToggleClickListener. The constructor stores itself in a static
 * field read by getInstance and then calls rebuild. rebuild clears and recreates the whole list
 * from the current SetupConfig, so it can be run again to show changed values. The static helpers
 * open a new-folder dialog for the folder picker and turn a screen wake lock on or off.
 */
package com.dj.module.view;

import com.dj.act.R;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.text.method.DigitsKeyListener;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.dj.util.PlaylistHelper;
import com.dj.view.window.ActionDialog;
import com.dj.view.window.MessageDialog;
import com.dj.view.window.ProgressDialog2;
import com.frame.download.DrawableLoader;
import com.frame.download.SystemUtil;
import com.music.config.SetupConfig;

import java.io.File;

public final class SettingsView extends RelativeLayout {
   public TitleBar titleBar;
   /**
    * Holds the latest constructed view; it is set in the constructor before rebuild runs, and is
    * null until one exists.
    */
   private static SettingsView instance;
   ProgressDialog2 window;
   /**
    * Captured once when the view is made; listeners read it through this field, while rebuild
    * fetches the config again.
    */
   SetupConfig settings = MusicApplication.getInstance().getLocalMusic();
   /**
    * One listener is shared by every row built with addItem or addItemWithChoices, and it
    * dispatches on the row's tag.
    */
   View.OnClickListener itemClickListener = new SettingsClickListener(this);
   MainActivity activity;
   private LinearLayout contentLayout;
   private LinearLayout rootLayout;
   View.OnClickListener tagClickListener = new SettingSwitchListener(this);

   /**
    * Appends a 40 dp row with a label and a weight-1 spacer, then a divider; only tags[0] is used,
    * and a null array leaves the row untagged, so its clicks are ignored.
    */
   private LinearLayout addItem(String title, int[] tags) {
      LinearLayout row;
      (row = new LinearLayout(this.getContext())).setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SystemUtil.dipToPx(this.getContext(), 40.0F)));
      row.setGravity(Gravity.CENTER_VERTICAL);
      row.setBackgroundResource(R.drawable.list_row_bg);
      if(tags != null) {
         row.setTag(Integer.valueOf(tags[0]));
      }

      row.setOnClickListener(this.itemClickListener);
      // Adds 18 dp of horizontal padding on both sides, converted to pixels for the device
      // density.
      row.setPadding(SystemUtil.dipToPx(this.getContext(), 18.0F), 0, SystemUtil.dipToPx(this.getContext(), 18.0F), 0);
      TextView label;
      (label = new TextView(this.getContext())).setText(title);
      label.setTextSize(14.0F);
      // The white text gets a dark outline of radius 2.
      label.setTextColor(Color.WHITE);
      label.setShadowLayer(2.0F, 0.0F, 0.0F, Color.BLACK);
      label.setPadding(10, 0, 10, 0);
      label.setLines(1);
      View spacer;
      (spacer = new View(this.getContext())).setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F));
      row.addView(label);
      row.addView(spacer);
      this.contentLayout.addView(row);
      this.addDivider();
      return row;
   }

   /**
    * Works like addItem but appends one label per choice after the spacer; the row takes tags[0]
    * and choice i takes tags[i] when present, so {-4} with one choice tags both with -4.
    */
   private LinearLayout addItemWithChoices(String title, String[] choices, int[] tags) {
      LinearLayout row;
      (row = new LinearLayout(this.getContext())).setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SystemUtil.dipToPx(this.getContext(), 40.0F)));
      row.setGravity(Gravity.CENTER_VERTICAL);
      row.setBackgroundResource(R.drawable.list_row_bg);
      if(tags != null) {
         row.setTag(Integer.valueOf(tags[0]));
      }

      row.setOnClickListener(this.itemClickListener);
      row.setPadding(SystemUtil.dipToPx(this.getContext(), 18.0F), 0, SystemUtil.dipToPx(this.getContext(), 18.0F), 0);
      TextView label;
      (label = new TextView(this.getContext())).setText(title);
      label.setTextColor(Color.WHITE);
      label.setTextSize(14.0F);
      label.setShadowLayer(2.0F, 0.0F, 0.0F, Color.BLACK);
      label.setPadding(10, 0, 10, 0);
      label.setLines(1);
      View spacer;
      (spacer = new View(this.getContext())).setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F));
      row.addView(label);
      row.addView(spacer);
      if(choices != null) {
         // Each choice is shown as yellow underlined text at the end of the row
         for(int i = 0; i < choices.length; ++i) {
            TextView choice;
            (choice = new TextView(row.getContext())).setText(choices[i]);
            choice.setTextSize(14.0F);
            choice.setTextColor(-256);
            choice.setPaintFlags(8);
            if(tags != null && tags.length > i) {
               choice.setTag(Integer.valueOf(tags[i]));
            }

            row.addView(choice);
         }
      }

      this.contentLayout.addView(row);
      this.addDivider();
      return row;
   }

   public static SettingsView getInstance() {
      return instance;
   }

   /**
    * Shows a one-field dialog for a new folder name; CreateFolderCallback receives the folder
    * picker's dialog and the same shared currentDir and subDirs holders.
    */
   static void showNewFolderDialog(SettingsView view, ActionDialog folderDialog, File[] currentDir, File[][] subDirs) {
      MessageDialog dialog = new MessageDialog(view.getContext());
      dialog.setTitleText("新建文件夹");
      dialog.addEditText("", "输入文件夹名字", "");
      dialog.setButtons(new String[]{"确定", "取消"}, new CreateFolderCallback(view, subDirs, currentDir, folderDialog, dialog));
      ((EditText)dialog.getEditTexts().get(0)).setKeyListener(TextKeyListener.getInstance());
      dialog.show();
   }

   /**
    * On enable, brightness goes to 255 and the app-wide wake lock is created if absent and then
    * acquired; on disable, brightness returns to the system setting and the lock is released if
    * held, then dropped.
    */
   static void setScreenAlwaysOn(SettingsView view, boolean enabled) {
      if(enabled) {
         SystemUtil.setScreenBrightness(MusicApplication.getInstance().getCurrentActivity(), 255);
         // The lock lives in a static MusicApplication field, so every caller shares it, and it is
         // built only once until disabling clears it.
         if(MusicApplication.wakeLock == null) {
            // 536870922 = SCREEN_BRIGHT_WAKE_LOCK | ON_AFTER_RELEASE
            MusicApplication.wakeLock = ((PowerManager)view.activity.getSystemService("power")).newWakeLock(536870922, "content");
         }

         MusicApplication.wakeLock.acquire();
      } else {
         SystemUtil.setScreenBrightness(MusicApplication.getInstance().getCurrentActivity(), SystemUtil.getScreenBrightness(MusicApplication.getInstance().getCurrentActivity().getContentResolver()));
         // A failed release is only logged; the field is nulled either way, so the next enable
         // builds a new lock.
         if(MusicApplication.wakeLock != null) {
            if(MusicApplication.wakeLock.isHeld()) {
               try {
                  MusicApplication.wakeLock.release();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            MusicApplication.wakeLock = null;
         }
      }
   }

   /**
    * All messages go out at info level under the tag SetupView.
    */
   static void log(String message) {
      Log.i("SetupView", message);
   }

   /**
    * Unlike the other rows, a switch row does not use the shared listener; its ToggleClickListener
    * gets the toggle image, whose Boolean tag mirrors the on or off drawable chosen from checked.
    */
   private void addSwitchItem(String title, int tag, boolean checked) {
      LinearLayout row;
      (row = new LinearLayout(this.getContext())).setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SystemUtil.dipToPx(this.getContext(), 40.0F)));
      row.setGravity(Gravity.CENTER_VERTICAL);
      row.setBackgroundResource(R.drawable.list_row_bg);
      row.setPadding(SystemUtil.dipToPx(this.getContext(), 18.0F), 0, SystemUtil.dipToPx(this.getContext(), 18.0F), 0);
      row.setTag(Integer.valueOf(tag));
      TextView label;
      (label = new TextView(this.getContext())).setText(title);
      label.setTextSize(14.0F);
      label.setTextColor(Color.WHITE);
      label.setShadowLayer(2.0F, 0.0F, 0.0F, Color.BLACK);
      label.setPadding(10, 0, 10, 0);
      label.setLines(1);
      View spacer = new View(this.getContext());
      spacer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F));
      row.addView(label);
      row.addView(spacer);
      ImageView toggle;
      if(checked) {
         (toggle = new ImageView(row.getContext())).setBackgroundResource(R.drawable.toggle_on);
         toggle.setTag(true);
      } else {
         (toggle = new ImageView(row.getContext())).setBackgroundResource(R.drawable.toggle_off);
         toggle.setTag(false);
      }

      row.addView(toggle);
      this.contentLayout.addView(row);
      row.setOnClickListener(new ToggleClickListener(this, toggle));
      this.addDivider();
   }

   /**
    * A full-width divider image is placed after every row.
    */
   private void addDivider() {
      ImageView divider;
      (divider = new ImageView(this.getContext())).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      divider.setImageResource(R.drawable.divider);
      this.contentLayout.addView(divider);
   }

   public SettingsView(MainActivity activity) {
      super(activity);
      this.activity = activity;
      // instance must be set before rebuild, since rebuild applies the playlist background only
      // when instance is non-null.
      instance = this;
      LinearLayout background = new LinearLayout(this.getContext());
      LayoutParams backgroundParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      background.setLayoutParams(backgroundParams);
      Drawable drawable;
      // If the page background can't be decoded, the layer stays without a background.
      if((drawable = DrawableLoader.toDrawable(DrawableLoader.decodeResource(R.drawable.page_bg))) != null) {
         background.setBackgroundDrawable(drawable);
      }

      this.rootLayout = new LinearLayout(this.getContext());
      LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      this.rootLayout.setLayoutParams(rootParams);
      // The background is added first so that RelativeLayout draws it beneath rootLayout.
      this.addView(background);
      this.addView(this.rootLayout);
      this.rebuild();
   }

   /**
    * Clears and recreates the title bar, scroll area and every row; contentLayout is replaced, so
    * the add helpers write into the new list, and values are read again from a fresh config.
    */
   public final void rebuild() {
      this.rootLayout.removeAllViews();
      this.rootLayout.setOrientation(LinearLayout.VERTICAL);
      // instance is the latest view constructed, and that is the view styled here.
      if(instance != null) {
         PlaylistHelper.setBackground(instance, this.getContext());
      }

      this.titleBar = new TitleBar(this.getContext());
      LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, SystemUtil.dipToPx(this.getContext(), 39.0F));
      this.titleBar.setLayoutParams(titleParams);
      this.titleBar.container.setBackgroundResource(R.drawable.title_bar_bg);
      this.titleBar.setPadding(1, 1, 1, 1);
      this.titleBar.configure(R.drawable.title_back, "设置", -1);
      this.rootLayout.addView(this.titleBar);
      // The title bar's left button gets a RefreshClickListener for this view.
      this.titleBar.leftButton.setOnClickListener(new RefreshClickListener(this));
      this.contentLayout = new LinearLayout(this.getContext());
      LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      this.contentLayout.setLayoutParams(contentParams);
      this.contentLayout.setOrientation(LinearLayout.VERTICAL);
      ScrollView scrollView = new ScrollView(this.getContext());
      LayoutParams scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      scrollView.setLayoutParams(scrollParams);
      scrollView.addView(this.contentLayout);
      this.rootLayout.addView(scrollView);
      SetupConfig config = MusicApplication.getInstance().getLocalMusic();
      // Tone quality 2 labels the quality row as HD; any other value shows the fluent label.
      int toneQuality = config.getToneQuality();
      this.addItem("用户中心", new int[]{-14});
      // Switch tags 101, 102, 104 and 105 go to ToggleClickListener; the notification switch
      // starts from whether NotificationService is running, not from the config.
      this.addSwitchItem("仅限wifi在线播放下载", 104, config.isOnlyUseWifi());
      this.addSwitchItem("背景常亮", 101, config.isBgLight());
      this.addSwitchItem("显示频谱", 102, config.isShowSpectrum());
      this.addSwitchItem("新消息提醒", 105, com.dj.notification.NotificationService.isRunning());
      this.addItem("甩歌换歌", new int[]{106});
      if(toneQuality == 2) {
         this.addItemWithChoices("音质设置", new String[]{"高清版"}, new int[]{-4});
      } else {
         this.addItemWithChoices("音质设置", new String[]{"流畅版"}, new int[]{-4});
      }

      // The filter size is shown in whole KB by truncating division, so 2048 bytes gives 2KB and
      // 1000 gives 0KB.
      this.addItemWithChoices("扫描歌曲过滤", new String[]{config.getFiltration() / 1024L + "KB"}, new int[]{-2});
      this.addItem("二维码扫描", new int[]{-15});
      this.addItem("线控设置", new int[]{-16});
      this.addItem("下载路径", new int[]{-13});
      this.addItem("快捷方式", new int[]{-3});
      this.addItem("检查更新", new int[]{-9});
      this.addItem("VIP说明", new int[]{-5});
      this.addItem("关于我们", new int[]{-6});
      this.rootLayout.invalidate();
   }

}
