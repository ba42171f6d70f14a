/*
 * Dispatches taps on settings rows by the Integer tag that SettingsView gives each row. Depending
 * on the tag, a branch starts another activity, opens a web page, executes an UpdateCheckTask,
 * creates a shortcut, or builds and shows a dialog. Each dialog's callbacks are handed the
 * SettingsView and the dialog so they can act once the user answers. The folder-picker branch
 * lists external-storage directories and shares one-element holder arrays between its listeners.
 * Views without a tag, and unknown tags, do nothing.
 */
package com.dj.module.view;

import com.dj.act.R;

import android.content.pm.PackageManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dj.act.LoginActivity;
import com.dj.act.ScanActivity;
import com.dj.act.UserCenter;
import com.dj.act.ad.AdsActivity;
import com.dj.act.app.MusicApplication;
import com.dj.view.window.ActionDialog;
import com.dj.view.window.GridDialog;
import com.dj.view.window.MessageDialog;
import com.frame.download.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

final class SettingsClickListener implements View.OnClickListener {
   final SettingsView settingsView;

   SettingsClickListener(SettingsView settingsView) {
      this.settingsView = settingsView;
   }

   @Override
   public final void onClick(View view) {
      // Only views carrying a tag reach the switch, so rows built without tags are ignored; the
      // tag is cast to Integer, so every tagged view sent here must hold an Integer.
      if(view != null && view.getTag() != null) {
         // The session key is read on every click but used only by the user-center branch.
         String sessionKey = MusicApplication.getInstance().getSessionKey();
         MessageDialog dialog;
         switch (((Integer)view.getTag()).intValue()) {
            // In the line-control dialog the three check boxes start from the saved settings, and
            // AudioSettingsCallback is handed the view and the dialog rather than the values.
            case -16:
               dialog = new MessageDialog(this.settingsView.getContext());
               dialog.setTitleText("线控设置");
               dialog.addCheckBox("开启线控", this.settingsView.settings.isHeard(), "单击 播放/暂停   双击 下一首   长按 上一首");
               dialog.addCheckBox("互换线控长按与双击", this.settingsView.settings.isLongClick(), (String)null);
               dialog.addCheckBox("拔出耳机自动暂停", this.settingsView.settings.isAutoStop(), (String)null);
               dialog.setButtons(new String[]{"确定", "取消"}, new AudioSettingsCallback(this.settingsView, dialog));
               dialog.show();
               break;
            case -15:
               this.settingsView.getContext().startActivity(new Intent(this.settingsView.getContext(), ScanActivity.class));
               break;
            case -14:
               // The condition reduces to a non-null, non-empty session key, which opens the user
               // center; a null or empty key such as "" opens the login screen instead.
               if(sessionKey != null && (sessionKey == null || sessionKey.length() != 0)) {
                  this.settingsView.getContext().startActivity(new Intent(this.settingsView.getContext(), UserCenter.class));
               } else {
                  Intent loginIntent = new Intent();
                  loginIntent.setClass(this.settingsView.getContext(), LoginActivity.class);
                  this.settingsView.getContext().startActivity(loginIntent);
               }
               break;
            case -13:
               // The folder picker needs mounted external storage; any other state only shows a
               // toast.
               if("mounted".equals(Environment.getExternalStorageState())) {
                  File root = Environment.getExternalStorageDirectory();
                  DirectoryFilter filter = new DirectoryFilter(this.settingsView);
                  // listFiles returns null when the root can't be listed; the list then holds only
                  // the go-up entry, and subDirs wraps that null.
                  File[] dirs = root.listFiles(filter);
                  ArrayList names = new ArrayList();
                  ActionDialog folderDialog = new ActionDialog(this.settingsView.getContext());
                  // These one-element arrays act as shared mutable holders: the item and confirm
                  // listeners receive the same arrays, so whatever either listener stores in them
                  // is visible to the other.
                  File[] currentDir = new File[]{root};
                  File[][] subDirs = new File[][]{dirs};
                  // The go-up entry is always item 0, so directory dirs[i] appears at list
                  // position i + 1; for example, dirs {a, b} gives names {go-up, a, b}.
                  names.add("返回上级...");
                  if(dirs != null) {
                     // Sorting happens before names are filled, so the list order matches the
                     // sorted array.
                     Arrays.sort(dirs, new FileNameComparator(this.settingsView));

                     for(int i = 0; i < dirs.length; ++i) {
                        names.add(dirs[i].getName());
                     }
                  }

                  folderDialog.addMessage("点击确定选择文件夹", root.getAbsolutePath());
                  folderDialog.setItems(names);
                  folderDialog.setItemClickListener(new FolderItemClickListener(this.settingsView, currentDir, root, folderDialog, filter, names, subDirs));
                  folderDialog.addButtons(new String[]{"确定", "新建", "取消"}, new FolderConfirmClickListener(this.settingsView, currentDir, root, folderDialog, subDirs));
                  folderDialog.show();
               } else {
                  MusicApplication.getInstance().toast.setText("未发现SD卡");
                  MusicApplication.getInstance().toast.show();
               }
               break;
            case -12:
               // Opens a fixed web page in a browser by starting a VIEW intent from the hosting
               // activity.
               Intent imeiIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://wap.songshare.example/user/user_imei.php"));
               this.settingsView.activity.startActivity(imeiIntent);
               break;
            case -11:
               this.settingsView.getContext().startActivity(new Intent(this.settingsView.getContext(), AdsActivity.class));
               break;
            case -10:
               dialog = new MessageDialog(this.settingsView.getContext());
               dialog.setTitleText("清除缓存");
               dialog.addMessage("清除缓存将删掉在线试听文件，您确定吗？");
               // Nothing is deleted here; the confirmation's answer goes to ClearCacheCallback.
               dialog.setButtons(new String[]{"确定", "取消"}, new ClearCacheCallback(this.settingsView, dialog));
               dialog.show();
               break;
            case -9:
               (new UpdateCheckTask(this.settingsView)).execute();
               break;
            case -8:
               Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://wap.baidu.com/"));
               this.settingsView.activity.startActivity(browserIntent);
               break;
            case -7:
               // Nine background thumbnails in fixed order 1 to 9; ListItemClickListener receives
               // the grid dialog, and the dialog's single button goes to PickImageClickListener.
               ArrayList backgrounds = new ArrayList();
               backgrounds.add(Integer.valueOf(R.drawable.skin_thumb_1));
               backgrounds.add(Integer.valueOf(R.drawable.skin_thumb_2));
               backgrounds.add(Integer.valueOf(R.drawable.skin_thumb_3));
               backgrounds.add(Integer.valueOf(R.drawable.skin_thumb_4));
               backgrounds.add(Integer.valueOf(R.drawable.skin_thumb_5));
               backgrounds.add(Integer.valueOf(R.drawable.skin_thumb_6));
               backgrounds.add(Integer.valueOf(R.drawable.skin_thumb_7));
               backgrounds.add(Integer.valueOf(R.drawable.skin_thumb_8));
               backgrounds.add(Integer.valueOf(R.drawable.skin_thumb_9));
               GridDialog gridDialog;
               (gridDialog = new GridDialog(this.settingsView.getContext())).addTitle("背景设置");
               gridDialog.setItems(backgrounds);
               gridDialog.setItemClickListener(new ListItemClickListener(this.settingsView, gridDialog));
               gridDialog.addButtons(new String[]{"上传本地背景"}, new PickImageClickListener(this.settingsView, gridDialog));
               gridDialog.show();
               break;
            case -6:
               MessageDialog aboutDialog = new MessageDialog(this.settingsView.getContext());
               // This fallback is shown when the package lookup below fails.
               String versionName = "1.0";

               try {
                  // Reads the app's own version name; on NameNotFoundException the trace is
                  // printed and the fallback remains.
                  versionName = this.settingsView.activity.getPackageManager().getPackageInfo(this.settingsView.activity.getPackageName(), 16384).versionName;
               } catch (PackageManager.NameNotFoundException e) {
                  e.printStackTrace();
               }

               aboutDialog.setTitleText("DJ猫舞曲播放器");
               aboutDialog.addMessage("版权所属：示例科技");
               aboutDialog.addMessage("客服QQ：10000001");
               aboutDialog.addMessage("商务QQ：10000002");
               aboutDialog.addMessage("QQ交流群号：10000003");
               aboutDialog.addMessage("客服邮箱：support@musicapp.example");
               aboutDialog.addMessage("官方WAP站：wap.musicapp.example");
               aboutDialog.addMessage("官方WEB站：www.musicapp.example");
               aboutDialog.addMessage("版本号：" + versionName);
               aboutDialog.show();
               break;
            case -5:
               MessageDialog infoDialog;
               (infoDialog = new MessageDialog(this.settingsView.getContext())).setTitleText("VIP相关事项");
               infoDialog.addMessage("VIP权限说明");
               infoDialog.addMessage("1.可以选择高清版音质舞曲在线试听和下载;");
               infoDialog.addMessage("2.专用VIP线路，支持同时下载三首舞曲;");
               infoDialog.addMessage("3.自动去广告条显示。");
               infoDialog.addMessage("免费获取金币");
               infoDialog.addMessage("1.首次注册的可获得20金币;");
               infoDialog.addMessage("2.下载DJ猫推荐的应用并按要求启动的;");
               infoDialog.addMessage("3.分享歌曲到微信，微博，QQ空间，每次可获得5金币，每天最多可获得10金币，当月奖励上限100金币");
               infoDialog.addMessage("4.登陆www.songshare.example上传舞曲并通过,亦可通过充值获得金币");
               infoDialog.addMessage("注意");
               infoDialog.addMessage("a.除第4点，金币奖励活动只针对中国大陆境内用户，不包括港、澳、台及国外手机用户;");
               infoDialog.addMessage("b.同一首舞曲，分享到微信，微博，QQ空间的，各算一次，重复分享不算;");
               infoDialog.addMessage("c.同一手机，登陆多个帐号分享的，只算第一次有效，另外同一帐号，多台手机登陆分享的，也只算一次。");
               infoDialog.addMessage("d.飞行模式或无手机卡的，不能获得金币奖励");
               infoDialog.show();
               break;
            case -4:
               // The quality choice is offered only to logged-in users. Otherwise a short toast is
               // shown.
               if(MusicApplication.getInstance().isLoggedIn()) {
                  // Item 0 is the fluent option and item 1 the HD one, and
                  // QualityItemClickListener receives this dialog; SettingsView labels the row HD
                  // only when the saved tone quality is 2.
                  ArrayList qualities = new ArrayList();
                  qualities.add("流畅版");
                  qualities.add("高清版");
                  ActionDialog qualityDialog = new ActionDialog(this.settingsView.getContext());
                  qualityDialog.addTitle("音质设置");
                  qualityDialog.setItems(qualities);
                  qualityDialog.setItemClickListener(new QualityItemClickListener(this.settingsView, qualityDialog));
                  qualityDialog.show();
               } else {
                  Toast.makeText(this.settingsView.getContext(), "需要先登录", Toast.LENGTH_SHORT).show();
               }
               break;
            case -3:
               // The shortcut is created against the application's current activity, not this
               // view's activity.
               SystemUtil.createShortcut(MusicApplication.getInstance().getCurrentActivity());
               break;
            case -2:
               dialog = new MessageDialog(this.settingsView.getContext());
               dialog.setTitleText("设置过滤大小(kb)");
               // The field is prefilled with the filter size in whole KB, bytes divided by 1024
               // with truncation, so 102400 shows 100 and 1500 shows 1.
               dialog.addEditText("过滤大小：", "", MusicApplication.getInstance().getLocalMusic().getFiltration() / 1024L + "");
               dialog.setButtons(new String[]{"确定", "取消"}, new CacheSizeCallback(this.settingsView, dialog));
               ((EditText)dialog.getEditTexts().get(0)).setKeyListener(new DigitsKeyListener());
               dialog.show();
               break;
            case 106:
               // This is the only positive tag routed here; the check box and seek bar start from
               // isAutoPlayNext and getLrcDelay, SeekBarListener follows the slider, and
               // SettingsDialogCallback gets the dialog for the buttons.
               dialog = new MessageDialog(this.settingsView.getContext());
               dialog.setTitleText("甩歌换歌");
               dialog.addCheckBox("是否开启甩歌换歌功能", this.settingsView.settings.isAutoPlayNext(), (String)null);
               dialog.addSeekBar("甩歌灵敏度", new SeekBarListener(this.settingsView), this.settingsView.settings.getLrcDelay());
               dialog.setButtons(new String[]{"确定", "取消"}, new SettingsDialogCallback(this.settingsView, dialog));
               dialog.show();
               break;
            // Any other tag value is ignored.
            default:
               break;
         }
      }

   }
}
