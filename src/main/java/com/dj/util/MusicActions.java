/*
 * Static entry points for account, payment, sharing, favourite, like and download actions. Most
 * check input, login or network state, then show a dialog or start a task or thread that does the
 * remote work. Dialog results come back through the listener classes, which call back into
 * showShareOptions and enqueueDownload. showShareDialog stores the chosen track and share type in
 * static fields, and postShareInfo reads the track from there, so it needs showShareDialog to have
 * run first. Both paths to a download end in enqueueDownload, which refuses duplicate URLs before
 * it changes anything.
 */
package com.dj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dj.R;
import com.dj.act.IndexSelectListener;
import com.dj.act.LoginActivity;
import com.dj.act.app.MusicApplication;
import com.dj.remote.CardPayRequest;
import com.dj.remote.ItemDetailRequest;
import com.dj.remote.LoginRequest;
import com.dj.remote.RegisterRequest;
import com.dj.remote.PointsRefreshRequest;
import com.dj.remote.SongInfoRequest;
import com.dj.remote.SongUrlRequest;
import com.dj.remote.TokenLoginRequest;
import com.dj.view.window.ActionDialog;
import com.dj.view.window.IconListDialog;
import com.dj.view.window.MessageDialog;
import com.dj.view.window.ProgressDialog2;
import com.download.DownloadManager;
import com.download.DownloadPaths;
import com.download.model.DownloadItem;
import com.frame.download.FileUtils;
import com.frame.download.HttpRequest;
import com.music.config.SetupConfig;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MusicActions {
	/**
	 * Set by showShareDialog and kept for later calls in the same process; postShareInfo
	 * dereferences it directly.
	 */
	public static Track currentTrack;
	static int shareType;

	// Estimates the file size of the track at the given bitrate.
	private static String formatEstimatedSize(Track track, int bitrate) {
		int size = 0;
		// Scales the file size by bitrate over rating. Example: bitrate 64, rating 128 and
		// fileSize 8,000,000 give 4,000,000. A rating or file size of zero or less, or a product
		// that truncates to 0, gives an empty string.
		if ((track.getRating() <= 0) || (track.getFileSize() <= 0))
			size = 0;
		else
			size = (int) ((float) bitrate / track.getRating()
					* track.getFileSize());
		if (size == 0)
			return "";
		return FileUtils.formatSize(size);
	}

	/**
	 * Matched as substrings with exact case against the username and nickname in
	 * validateRegistration.
	 */
	static String[] bansg = { "fuck", "FUCK", "他妈的", "奸", "鸡巴", "祖宗", "性",
			"淫", "骚", "你爸", "你爷", "你妈", "垃圾", "娘的", "老母", "贱人", "我靠", "六合彩",
			"日你", "日死你", "我操", "操你", "去死", "吃屎", "大便", "叼", "做爱", "性交", "傻B", "情色",
			"色情", "傻逼", "他妈的" };

	public static void postShareInfo() {
		System.out.println("mTrack.getPicpath() : " + currentTrack.getPicPath());
		System.out.println("mTrack:" + currentTrack);

		// A null or empty session key counts as logged out and only prints a message; nothing is
		// uploaded.
		String sessionKey = MusicApplication.getInstance().getSessionKey();
		if ((sessionKey == null) || ("".equalsIgnoreCase(sessionKey))) {
			System.out.println(" postShareInfo : 未登录  。。。。。");
		} else {

			new UploadPlayStatTask().execute();
		}
	}

	public static void startUserTask(int sourceId) {

		new StatHitThread(sourceId).start();
	}

	/**
	 * Does nothing when no one is logged in; there is no prompt to log in.
	 */
	public static void signIn(Activity activity) {
		if (MusicApplication.getInstance().isLoggedIn()) {
			new RefreshAfterTask(new PointsRefreshRequest(), activity).execute();
		}
	}

	public static void runTaskWithDialog(Activity activity, String token,
			IndexSelectListener listener) {
		ProgressDialog2 dialog2 = new ProgressDialog2(activity);

		new QuickLoginTask(activity, dialog2, new TokenLoginRequest(),
				token, listener).execute();

	}

	public static void submitInfo(Activity activity, String username,
			String pass, String autoLogin, IndexSelectListener listener) {

		// Only emptiness is checked here; further checks, if any, are left to LoginTask.
		if ((username.length() == 0) || (pass.length() == 0)) {
			Toast.makeText(activity, "信息不完整", Toast.LENGTH_SHORT).show();
		} else {
			ProgressDialog2 dialog2 = new ProgressDialog2(activity);

			new LoginTask(activity, dialog2, new LoginRequest(),
					username, pass, autoLogin, listener).execute();

		}
	}

	public static void submitOrderForm(Activity activity, String paramEditText3,
			String paramEditText1, short payType, short cardType,
			String paramEditText2, String paramEditText0, short uid,
			String userName) {
		
		// Only the third and fourth string arguments are required to be non-empty.
		if ((paramEditText2.length() == 0) || (paramEditText0.length() == 0)) {
			Toast.makeText(activity, "信息不能为空", Toast.LENGTH_SHORT).show();
		} else {
			
			new CardCheckTask(activity, new ProgressDialog2(activity),
					new CardPayRequest(), paramEditText3, paramEditText1,
					payType, cardType, paramEditText2, paramEditText0, uid,
					userName).execute();

		}
	}

	// Asks whether to spend coins on the high-quality version, or offers ways to earn coins.
	static void showCoinDownloadDialog(Context context, PlaylistEntry entry) {
		// If no one is logged in, the login screen opens instead and no dialog is shown.
		Track track = entry.getTrack();
		MessageDialog dialog = new MessageDialog(context);
		dialog.setTitleText("下载提示");
		if (MusicApplication.getInstance().isLoggedIn()) {
			int coins = MusicApplication.getInstance().getAccountManager().getPoints();
			// An exact match counts as enough. Example: 30 coins and a price of 30 give the
			// two-button dialog.
			if (coins >= track.getNeedMoney()) {
				dialog.addMessage("你当前有" + MusicApplication.getInstance().getAccountManager().getPoints()
						+ "金币，下载[高清版]需要扣除" + track.getNeedMoney()
						+ "金币，升级VIP免扣币，并可在线播放[高清版]。");
				dialog.setButtons(new String[] { "继续下载", "升级VIP" },
						new DownloadChoiceListener(dialog, track, context, entry, coins));
			} else {
				dialog.addMessage("金币不足，下载[高清版]需要扣除" + track.getNeedMoney()
						+ "金币，[流畅版]免币下载。");
				// Uses setOptions, not setButtons, so DownloadOptionListener gets the index of the
				// option picked.
				dialog.setOptions(new String[] { "下载应用赚金币", "分享赚取金币", "在线充值金币" },
						new DownloadOptionListener(dialog, context, track));
			}
			dialog.show();
		} else {
			context.startActivity(new Intent(context, LoginActivity.class));
		}
	}

	public static void startDownload(Context context,  String trackId,  int level) {
		// A negative level becomes 2. Example: -1 → 2, while 0 stays 0.
		new DownloadCountThread(trackId, level >= 0 ? level : 2, context).start();

	}
	
	public static void startLoginTask(String loginName, String loginPass){
		
		new AddCoinThread(loginName, loginPass).start();
	}

	public static void validateRegistration(String username, String password,
			String password2, String school, String nickname, String QQ,
			String mobile, Activity activity) {
		// Matches one character in U+4E00–U+9FA5; one such character anywhere in the username
		// fails validation.
		Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
	    Matcher matcher = pattern.matcher(username);
		
		// The checks run in order and only the first failure is shown. Example: "ab" passes the
		// empty and character checks and then stops at "too short". A 17-character username with a
		// 5-character password reports the password first.
		if ((username.length() == 0) || (password.length() == 0)) {
			Toast.makeText(activity, "信息不能为空", Toast.LENGTH_SHORT).show();
		} else if (matcher.find()) {
			Toast.makeText(activity, "用户名不能为中文", Toast.LENGTH_SHORT).show();
		} else if (username.length() < 3) {
			Toast.makeText(activity, "用户名不足3位", Toast.LENGTH_SHORT).show();
		} else if (password.length() < 6) {
			Toast.makeText(activity, "密码不足6位", Toast.LENGTH_SHORT).show();
		} else if (username.length() > 16) {
			Toast.makeText(activity, "用户名超过16位", Toast.LENGTH_SHORT).show();
		} else if (password.length() > 16) {
			Toast.makeText(activity, "密码超过16位", Toast.LENGTH_SHORT).show();
		} else if ((password2.length() == 0)
				|| ((password2.length() != 0) && (!(password.equals(password2))))) {
			Toast.makeText(activity, "两次密码输入不一致，请重新输入密码", Toast.LENGTH_SHORT).show();
		} else if ((school.length() > 0)&&((!(school.contains(".")))||(!(school.contains("@"))))) {
			Toast.makeText(activity, "该邮箱不存在.", Toast.LENGTH_SHORT).show();
		} else {
			int i;
			int j;
			
			// Only reached once every format check has passed. The first banned word found in the
			// username is shown, and the method returns before the nickname is checked.
			for (i=bansg.length, j=0; j<i; j++){
				if(username.indexOf(bansg[j]) != -1){
					Toast.makeText(activity, "包含禁用词"+bansg[j], Toast.LENGTH_SHORT).show();
					return;
				}
			}
			
			for (i=bansg.length, j=0; j<i; j++){
				if(nickname.indexOf(bansg[j]) != -1){
					Toast.makeText(activity, "包含禁用词"+bansg[j], Toast.LENGTH_SHORT).show();
					return;
				}
			}
			
			// The activity is passed twice to RegisterTask, once as owner and once as a
			// constructor argument.
			ProgressDialog2 dialog2 = new ProgressDialog2(activity);
			
			new RegisterTask(activity, dialog2, new RegisterRequest(),
					activity, username, password, nickname, school, QQ, mobile).execute();

		}
	}

	public static void shareBySms(Track track, Activity activity) {
		// Invalid tracks get a toast and no SMS screen.
		if (track.isValid()){
			Uri uri = Uri.parse("smsto:123456");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.putExtra("sms_body", "这舞曲不错:<"+track.getName()+">听听\n下载地址:http://wap.djmusic.example/index.php?m=dj&id="
					+ track.resolveId());
			intent.setType("vnd.android-dir/mms-sms");
			activity.startActivity(intent);
		}else{
			Toast.makeText(activity, "只能分享DJ歌曲", Toast.LENGTH_SHORT).show();
		}
		
	}

	public static void showShareDialog(Track track, int sharetype,
			final Context context) {
		// Stored before the dialog is built, so these fields change even if the user then cancels.
		currentTrack = track;
		shareType = sharetype;
		
		final MessageDialog msgDialog = new MessageDialog(context);
		String title = "分享舞曲到";
		
		// Cases 0–3 each add a reason field with default text and a two-button callback for that
		// target. Case 4 and any other value add no input and no buttons, only a title.
		switch (sharetype) {
		case 0:// "微信朋友圈":
			title = title + "微信朋友圈";

			msgDialog.addEditText("分享理由", null, " 听起来不错!");
			msgDialog.setButtons(new String[] { "分享", "取消" }, new WeixinLinkShareCallback(msgDialog, track, context, sharetype));
			break;
		case 1:// "微信好友":
			title = title + "微信好友";

			msgDialog.addEditText("分享理由", null, " 听起来不错!");
			msgDialog.setButtons(new String[] { "分享", "取消" }, new WeixinTextShareCallback(msgDialog, track, context, sharetype));
			break;
		case 2:// "新浪微博":
			title = title + "新浪微博";
			msgDialog.addEditText("分享理由", null, " 听起来不错!");
			msgDialog.setButtons(new String[] { "分享", "取消" }, new WeiboShareCallback(msgDialog, track));
			break;
		case 3:
			title = title + "QQ空间";
			msgDialog.addEditText("分享理由", null, " 听起来不错!");

			msgDialog.setButtons(new String[] { "分享", "取消" }, new QqShareCallback(msgDialog, track));
			break;
		case 4:
			title = title + "手机联系人";
			break;
		default:
			break;
		}

		msgDialog.setTitleText(title);
		msgDialog.show();
	}
	
	public static void showShareOptions(Track track,Context context) {

		// The labels and icons form two parallel lists, so index i in one must match index i in
		// the other. ShareItemClickListener gets the clicked index.
		ArrayList<String> shareArray = new ArrayList<String>();
		shareArray.add("分享到微信朋友圈");
		shareArray.add("分享给微信好友");
		shareArray.add("分享到新浪微博");
		shareArray.add("分享到QQ空间");
		shareArray.add("手机短信分享");
		
		ArrayList<Integer> shareimages = new ArrayList<Integer>();
		shareimages.add(R.drawable.share_weixing);
		shareimages.add(R.drawable.share_weixin);
		shareimages.add(R.drawable.share_sina);
		shareimages.add(R.drawable.share_qq);
		shareimages.add(R.drawable.share_mms);
		
		IconListDialog dialog = new IconListDialog(context);
		dialog.addTitle(track.getName());
		dialog.setItems(shareArray, shareimages);
		dialog.setItemClickListener(new ShareItemClickListener(dialog, track,context));
		dialog.show();
	}

	public static void favoriteTracks(Track[] tracks,
			Context context, SimpleCallback call) {
		ProgressDialog2 dialog2 = new ProgressDialog2(
				context);
	
		new RemoveMusicTask(dialog2, tracks, new ItemDetailRequest(), context, call).execute();

	}

	public static void likeTrack(Track track, Context context) {
		// TrackOperationTask calls addFavorite after a successful request, and this check reads
		// the same application state.
		if (MusicApplication.getInstance().isFavorite(track)) {
			Toast.makeText(context, "您已经赞过该首歌曲！", Toast.LENGTH_LONG).show();
		} else {
			ProgressDialog2 dialog2 = new ProgressDialog2(
					context);
			SongUrlRequest request = new SongUrlRequest();

			new TrackOperationTask(dialog2, request, track, context)
					.execute();
		}
	}

	public static void downloadTrack(final PlaylistEntry entry,
			Context context) {

		// A null entry is tested first, so getTrack() is never called on it.
		if ((entry == null) || (!entry.getTrack().isValid())) {
			Toast.makeText(context, "资源校验错误，请您稍后再试。", Toast.LENGTH_SHORT)
					.show();
		} else {
			HttpRequest request = new HttpRequest();
			request.refreshNetworkInfo(context);

			// The network must be up. Then Wi-Fi is enough, and so is a missing config or a config
			// that does not limit downloads to Wi-Fi. Otherwise the Wi-Fi-only toast is shown.
			if (!request.isNetworkAvailable()) {
				Toast.makeText(context, "没有可用网络！", Toast.LENGTH_SHORT).show();
			} else if ((request.isWifi())
					|| (MusicApplication.getInstance().getLocalMusic() == null)
					|| (!(MusicApplication.getInstance().getLocalMusic()
							.isOnlyUseWifi()))) {

				// With the flag set, the quality comes from settings and no choice is offered.
				// Without it, the user picks from a list.
				if (MusicApplication.getInstance().isNetworkFlag()) {

					Track track = entry.getTrack();
					SetupConfig config = MusicApplication.getInstance()
							.getLocalMusic();

					if (config != null) {
						String downloadtitle = "";
						String downloadUrl = "";
						boolean isHigh = false;

						// Quality 2 gives the high stream and sets isHigh; 1, 3 and 4 give the mid
						// stream.
						switch (config.getToneQuality()) {
						case 1:
							downloadtitle = new StringBuilder(
									String.valueOf(track.getName()))
									.append("(流畅版)").toString();
							downloadUrl = new StringBuilder(String
									.valueOf(""))
									.append(track.getStreamMid()).toString();
							break;
						case 2:
							downloadtitle = new StringBuilder(
									String.valueOf(track.getName()))
									.append("(高清版)").toString();
							downloadUrl = new StringBuilder(String
									.valueOf(""))
									.append(track.getStreamMost()).toString();
							isHigh = true;
							break;
						case 3:
							downloadtitle = new StringBuilder(
									String.valueOf(track.getName()))
									.append("(流畅版)").toString();
							downloadUrl = new StringBuilder(String
									.valueOf(""))
									.append(track.getStreamMid()).toString();
							break;

						case 4:
							downloadtitle = new StringBuilder(
									String.valueOf(track.getName()))
									.append("(流畅版)").toString();
							downloadUrl = new StringBuilder(String
									.valueOf(""))
									.append(track.getStreamMid()).toString();
							break;

						}

						enqueueDownload(context, downloadUrl,
								downloadtitle, entry,
								isHigh);
					}

				} else {
					Track track2 = entry.getTrack();
					ArrayList<String> qualityLabels = new ArrayList<String>();

					// Only non-empty streams are listed, mid first. When the mid stream is empty,
					// index 0 is the high-quality label.
					if (track2.getStreamMid().length() > 0) {
						qualityLabels.add("流畅版(64位速"
								+ formatEstimatedSize(track2, 64) + ")");
					}
					if (track2.getStreamMost().length() > 0) {
						// Passing the rating as bitrate makes the estimate equal the file size.
						// Example: rating 320 and 5,000,000 bytes give the formatted size of
						// 5,000,000.
						String sizeText = formatEstimatedSize(track2,
								track2.getRating());
						// The label rounds to 192 for ratings up to 192 and to 320 above that.
						// Example: 256 shows "320".
						if (track2.getRating() <= 192)
							qualityLabels.add("高清版(192位速" + sizeText
									+ ")");
						else {
							qualityLabels.add("高清版(320位速" + sizeText
									+ ")");
						}
					}

					ActionDialog selectDialog = new ActionDialog(context);
					selectDialog.addTitle("歌曲下载");
					selectDialog.setItems(qualityLabels);
					selectDialog.setItemClickListener(new QualityItemClickListener(
							selectDialog, track2, context, entry));
					selectDialog.show();
				}

			} else {
				Toast.makeText(context, "当前设置仅在WIFI下接入网络！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static void favoriteTrack(PlaylistEntry track,
			Context context, SimpleCallback call) {
		String sessionId = MusicApplication.getInstance().getSessionKey();

		// Logged out means a null or empty session key. The login screen is started from the
		// application's current activity, not from the given context.
		if ((sessionId == null) || (sessionId.length() <= 0)) {
			Toast.makeText(context, "需要登录", Toast.LENGTH_SHORT).show();

			Intent intent = new Intent();
			intent.setClass(MusicApplication.getInstance()
					.getCurrentActivity(), LoginActivity.class);
			MusicApplication.getInstance().getCurrentActivity()
					.startActivity(intent);
		} else if ((track.getTrack() == null)
				|| (!(track.getTrack().isValid()))) {
			Toast.makeText(context, "只能收藏网络歌曲", Toast.LENGTH_SHORT).show();
		} else {
			new FavoriteTask(new ProgressDialog2(
					context), new SongInfoRequest(), track,
					context, call).execute();
		}
	}

	/** The favourites row's details: name, singer and play count, in a dialog. */
	public static void showTrackDetails(Track track, Context context) {
		MessageDialog dialog = new MessageDialog(context);
		dialog.setTitleText(track.getDisplayName());
		dialog.addMessage("歌手：" + track.getSingerName());
		dialog.addMessage("播放：" + track.getPlayTime());
		dialog.show();
	}

	public static void startPointsTask(int musicId) {
		new PointsThread(musicId).start();
	}

	/**
	 * Shared by the settings path and by DownloadChoiceListener. isHigh only goes to the stats
	 * thread.
	 */
	static void enqueueDownload(Context context, String downloadUrl,
			final String filename, PlaylistEntry entry, boolean isHigh) {

		// The URL is compared exactly, first against waiting items and then against finished ones.
		// A duplicate returns before the playlist, the manager or the stats are touched.
		for (Iterator iterator = DownloadManager.getInstance()
				.getWaitingList().iterator(); iterator.hasNext();) {
			if (downloadUrl.equals(((DownloadItem) iterator
					.next()).getUrl())) {
				Toast.makeText(context, "该资源已经在“正在下载”列表中！", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		for (Iterator iterator = DownloadManager.getInstance()
				.getFinishedList().iterator(); iterator.hasNext();) {
			if (downloadUrl.equals(((DownloadItem) iterator
					.next()).getUrl())) {
				Toast.makeText(context, "该资源已经在“下载完成”列表中！",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The entry goes into the local playlist before the download is queued.
		MusicApplication.getInstance().getLocalPlaylist().addEntry(entry);
		DownloadManager manager = DownloadManager.getInstance();
		// The file goes under DownloadPaths.loadDir, tagged with the track's source id and its
		// duration.
		DownloadItem item = new DownloadItem(
				downloadUrl, filename,
				DownloadPaths.loadDir, 0, entry.getTrack()
						.getSourceId());
		item.setDuration(entry.getTrack().getDuration());

		manager.add(item);
		manager.start(item, context);

		int trackId = entry.getTrack().resolveId();

		new MusicStatThread(trackId, isHigh).start();

		// Lists are saved after the item is added and started, so the saved state includes it.
		manager.saveLists();
		Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
	}

	
}
