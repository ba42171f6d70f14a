/*
 * Static helpers for the playlist and settings screens: dialogs to add songs to playlists, create
 * a list, delete songs and set a sleep timer. It also handles background selection and name
 * lookups over the application's pending list. The dialogs hand their results to small callback
 * classes. The sleep timer state lives in static fields here, which SleepTimerCallback sets and
 * SleepTimerTask polls.
 */
package com.dj.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

import com.dj.act.R;
import com.dj.act.app.MusicApplication;
import com.dj.view.window.ActionDialog;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.frame.download.DrawableLoader;
import com.frame.download.SystemUtil;
import com.music.player.playlist.Playlist;
import com.music.player.playlist.PlaylistEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PlaylistHelper {

  /**
   * Increased for each new timer, so a running task holding an older id leaves its loop; clearing
   * the timer sets it to -1.
   */
  static int sleepTimerId = -1;   //定时,避免重复启动
  /**
   * When true, the timer ends by logging out through MusicApplication; otherwise it stops the
   * player.
   */
  static boolean closeAppOnTimeout = false;
  /**
   * Absolute end time in epoch milliseconds. A value of -1 means no timer is set, which also ends
   * the polling loop.
   */
  static long sleepTimerEndTime = -1;
  /**
   * Reused while the same activity opens it, so the countdown text and chosen option stay between
   * openings.
   */
  static MessageDialog sleepTimerDialog;
  /**
   * The activity that built the cached dialog, held weakly and compared by identity to decide
   * whether the dialog can be reused.
   */
  static WeakReference<Activity> sleepTimerDialogOwner;

  public static void saveBackgroundIndex(final int index, Context activity) {
    // Indexes 0 to 9 pick bg1 to bg10; anything else falls back to bg1.
    switch (index) {
    case 0:MusicApplication.getInstance().setDefaultBackground(R.drawable.bg1);break;
    case 1:MusicApplication.getInstance().setDefaultBackground(R.drawable.bg2);break;
    case 2:MusicApplication.getInstance().setDefaultBackground(R.drawable.bg3);break;
    case 3:MusicApplication.getInstance().setDefaultBackground(R.drawable.bg4);break;
    case 4:MusicApplication.getInstance().setDefaultBackground(R.drawable.bg5);break;
    case 5:MusicApplication.getInstance().setDefaultBackground(R.drawable.bg6);break;
    case 6:MusicApplication.getInstance().setDefaultBackground(R.drawable.bg7);break;
    case 7:MusicApplication.getInstance().setDefaultBackground(R.drawable.bg8);break;
    case 8:MusicApplication.getInstance().setDefaultBackground(R.drawable.bg9);break;
    case 9:MusicApplication.getInstance().setDefaultBackground(R.drawable.bg10);break;
    default:MusicApplication.getInstance().setDefaultBackground(R.drawable.bg1);
    }
    SharedPreferences.Editor e=activity.getSharedPreferences("dj", Context.MODE_PRIVATE).edit();
    // The raw index is stored in the private "dj" preferences, even one outside 0 to 9, and commit
    // writes it synchronously.
    e.putInt("backgroundResource", index);
    e.commit();
  }

  /**
   * The existing dialog is reused only when the same activity opens it; otherwise it is rebuilt.
   */
  public static void showSleepTimerDialog(final Activity activity) {
    if (sleepTimerDialog != null && sleepTimerDialogOwner != null
        && sleepTimerDialogOwner.get() == activity) {
      sleepTimerDialog.show();
    } else {
      sleepTimerDialogOwner = new WeakReference<Activity>(activity);
      // Built with one empty message line, which SleepTimerTask later fills with the countdown,
      // and one field that defaults to 30 minutes.
      sleepTimerDialog = new MessageDialog(activity);
      sleepTimerDialog.setTitleText("睡眠定时(分钟)");
      sleepTimerDialog.addMessage("");
      sleepTimerDialog.addEditText("", "", "30");
      sleepTimerDialog.setOptions(new String[] {"定时停止播放", "定时退出程序"});
      // The buttons map to result indexes 0 set, 1 clear and 2 back, which SleepTimerCallback
      // checks. The field is then limited to digits for its parseInt.
      sleepTimerDialog.setButtons(new String[] {"设置", "清除", "返回"}, new SleepTimerCallback(activity));
      ((EditText)sleepTimerDialog.getEditTexts().get(0)).setKeyListener(new DigitsKeyListener());
      sleepTimerDialog.show();
    }
  }

  public static void showAddToPlaylistDialog(final Context context, final Playlist Song) {
    final MusicApplication app = MusicApplication.getInstance();
    final ArrayList playlists = app.getPendingList();
    // Names follow the pending list order and end with a create item, so a tap position indexes
    // playlists directly except on the last row.
    final ArrayList playlistNames = new ArrayList();
    for (Playlist playlist : (ArrayList<Playlist>) playlists) {
      playlistNames.add(playlist.getName());
    }
    playlistNames.add("新建列表...");
    final ActionDialog dialog = new ActionDialog(context);
    // The title shows how many songs the batch holds.
    dialog.addTitle("将’" + Song.size() + "'首歌,添加到...");
    dialog.setItems(playlistNames);
    dialog.setItemClickListener(new
        AddToPlaylistClickListener
        (dialog, playlistNames, context, playlists, Song, app));
    dialog.show();
  }



  public static void refreshPlaylists() {
  }

  public static void showDeleteSongDialog(final Context context,
      final Playlist Song, final Playlist targetPlaylist,
      final View.OnClickListener listener, final boolean hasDeleteLocalFileOption) {
    final MessageDialog dialog = new MessageDialog(context);
    dialog.setTitleText("删除任务");
    dialog.addMessage("确定删除 '" + Song.size() + "'首歌曲?");
    // The checkbox state reaches DeleteSongCallback through the enabled list and decides whether
    // files are deleted too.
    if (hasDeleteLocalFileOption) {
      dialog.addCheckBox("同时删除源文件", false, null);
    }
    dialog.setButtons(new String[] {"删除", "取消"}, new DeleteSongCallback(dialog, Song, targetPlaylist, listener));
    dialog.show();
  }

  public static void showAddSongDialog(final Context context, final PlaylistEntry songItem) {
    final MusicApplication app = MusicApplication.getInstance();
    final ArrayList playlists = app.getPendingList();
    final ArrayList playlistNames = new ArrayList();
    for (Playlist playlist : (ArrayList<Playlist>) playlists) {
      playlistNames.add(playlist.getName());
    }
    playlistNames.add("新建列表...");
    // Display names longer than 8 characters are cut to their first 8 for the title.
    final String songName =
      songItem.getTrack().getDisplayName().length() > 8 ?
      songItem.getTrack().getDisplayName().substring(0, 8) :
      songItem.getTrack().getDisplayName();
    final ActionDialog dialog = new ActionDialog(context);
    dialog.addTitle("将’" + songName + "'添加到...");
    dialog.setItems(playlistNames);
    dialog.setItemClickListener(new
        AddSongItemClickListener
        (dialog, playlistNames, context, playlists, songItem, app));
    dialog.show();
  }

  public static void showCreatePlaylistDialog(final Context context,
      final String[] customButtons, final DialogCallback callback) {
    final MessageDialog dialog = new MessageDialog(context);
    dialog.setTitleText("创建列表");
    dialog.addEditText("列表名:", "", "");
    // The forwarder is used only when both buttons and callback are given; if either is null, the
    // default buttons and CreatePlaylistCallback are used instead.
    if (null != customButtons && null != callback) {
      dialog.setButtons(customButtons, new DialogResultForwarder(dialog, callback));
    } else {
      dialog.setButtons(new String[] {"确定", "取消"}, new CreatePlaylistCallback(dialog));
    }
    dialog.show();
  }

  public static void setBackground(View v, Context ctx) {
    int identifier = MusicApplication.getInstance().getDefaultBackground();
    if (v != null) {
      // Any id outside the bg1 to bg9 range is treated as a custom picture, whose path comes from
      // getBackgroundDrawable.
      if (identifier > R.drawable.bg9 || identifier < R.drawable.bg1) {
        // 获取图片的路径
        String pichur = MusicApplication.getInstance().getBackgroundDrawable();
        // 获取屏幕的宽和高
        int WIDTH = SystemUtil.getScreenWidth(ctx);
        int HEIGHT = SystemUtil.getScreenHeight(ctx);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first decode reads only the picture's size, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pichur, opts);
        // 获取到这个图片的原始宽度和高度
        int picWidth = opts.outWidth;
        int picHeight = opts.outHeight;
        // For example, a 2160x3840 picture on a 1080x1920 screen gives ratios 2 and 2, so it
        // decodes at half size. Downsampling happens only when both ratios exceed 1, and then the
        // larger ratio is used.
        int widthRatio = (int) Math.ceil(picWidth / (float) WIDTH);
        int heightRatio = (int) Math.ceil(picHeight / (float) HEIGHT);

        if (widthRatio > 1 && heightRatio > 1) {
          if (widthRatio > heightRatio) {
            opts.inSampleSize = widthRatio;
          } else {
            opts.inSampleSize = heightRatio;
          }
        }

        opts.inJustDecodeBounds = false;
        Bitmap poceess = BitmapFactory.decodeFile(pichur, opts);
        // The result is stretched to exactly the screen size, so the aspect ratio is not kept. A
        // failed decode falls back to bg1.
        Bitmap tar = poceess == null ? null : Bitmap.createScaledBitmap(poceess, WIDTH, HEIGHT, true);
        if (tar != null) {
          v.setBackgroundDrawable(DrawableLoader.toDrawable(tar));
        } else {
          v.setBackgroundResource(R.drawable.bg1);
        }
      } else {
        Bitmap b = DrawableLoader.decodeResource(identifier);
        v.setBackgroundDrawable(DrawableLoader.toDrawable(b));
      }
    }
  }

  public static Playlist findByNameIgnoreCase(ArrayList playlists, String name) {
    for (Playlist p : (ArrayList<Playlist>) playlists) {
      // Returns the first match in list order, or null if none matches.
      if (p.getName().equalsIgnoreCase(name)) {
        return p;
      }
    }   
    return null;
  }

  public static Playlist findByNamePrefix(ArrayList playlists, String name) {
    for (Playlist p : (ArrayList<Playlist>) playlists) {
      // Matches the first name that begins with the given text, so "Pop" matches "Pop Hits". An
      // empty text would match any playlist, but the shown callers reject empty names first.
      if (p.getName().startsWith(name)) {
        return p;
      }
    }   
    return null; 
  }
  
}
