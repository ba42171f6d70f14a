/*
 * Handles taps on the action grid. The bar's own listener is told first, then the tapped position
 * picks an action for the playing song: share options (0), favoriting (1), download (2 and 3) or a
 * comment dialog (4). Nothing after the outer listener runs unless the copied track is non-null
 * and valid, and positions above 4 do nothing.
 */
package com.dj.module;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dj.act.LoginActivity;
import com.dj.act.app.MusicApplication;
import com.dj.util.MusicActions;
import com.dj.view.window.MessageDialog;
import com.music.track.Track;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final ActionGridBar outer;

	GridItemClickListener(ActionGridBar bar) {
		outer = bar;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (outer.itemClickListener != null) {
			outer.itemClickListener.onItemClick(parent, view, position, id);
		}
		
		Track playingTrack = MusicApplication.getInstance()
				.getCurrentSong().getTrack().copy();
		if (playingTrack != null && playingTrack.isValid()) {
			// [歌曲评论]
			if (position == 0) {
				MusicActions.showShareOptions(playingTrack, outer.getContext());
			}
			// [收藏歌曲]
			if (position == 1) {
				String sessionKey = MusicApplication.getInstance().getSessionKey();
				// A null or empty session key sends the user to LoginActivity, started from the
				// current activity, instead of favoriting.
				if(sessionKey == null || sessionKey.length() <= 0) {
					Intent intent = new Intent();
				    intent.setClass(MusicApplication.getInstance()
							.getCurrentActivity(), LoginActivity.class);
				    MusicApplication.getInstance().getCurrentActivity().startActivity(intent);
				} else {
					// Favoriting and downloading use the live current song rather than the copied
					// track.
					MusicActions.favoriteTrack(MusicApplication.getInstance().getCurrentSong(), outer.getContext(), null);
				}
			}
			// [下载到本地]
			if (position == 2) {
				MusicActions.downloadTrack(MusicApplication.getInstance().getCurrentSong(), outer.getContext());
			}
			// Positions 2 and 3 both download the current song.
			if (position == 3) {
				MusicActions.downloadTrack(MusicApplication
						.getInstance().getCurrentSong(), outer.getContext());
			}
			// [添加评论]
			if (position == 4) {
				final MessageDialog dialog = new MessageDialog(outer.getContext());
				dialog.setTitleText("添加评论");
				dialog.addEditText("", "输入评论", "");

				// CommentSubmitHandler receives this listener, the dialog holding the edit text
				// and the copied track, so it can handle the 评论 and 取消 buttons for the track
				// copied when the dialog opened.
				dialog.setButtons(new String[] { "评论", "取消" },
						new CommentSubmitHandler(this, dialog, playingTrack));
				dialog.show();
			}
		}
	}
}
