/*
 * Binds the PlaylistView's titles and icons lists to list rows. The first six rows are fixed
 * entries whose icons come from the view's icons list, while later rows are user playlists that
 * always get the user icon. Each row shows a check mark when its index equals the view's
 * selectedIndex. Its count text comes from application-wide data: all songs, favourites, recent
 * plays, waiting plus finished downloads, a folder count, or the size of the user playlist whose
 * name matches the row title.
 */
package com.dj.module;

import com.dj.act.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.download.DownloadManager;
import com.dj.act.app.MusicApplication;
import com.frame.download.SystemUtil;
import com.music.player.playlist.Playlist;

final class PlaylistAdapter extends BaseAdapter {
    final PlaylistView playlist;
    Context context;

    public PlaylistAdapter(PlaylistView plistview, Context context) {
        this.playlist = plistview;    
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The row count follows titles; icons is read only for positions up to 5.
        return this.playlist.titles.size();
    }

    @Override
    public final Object getItem(int item) {
        return this.playlist.titles.get(item);
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

	@Override
	public final View getView( int position, View view, ViewGroup viewgroup) {
			PlaylistViewHolder holder;
			if (view == null) {
				holder = new PlaylistViewHolder(this);
				if (MusicApplication.getInstance().getCurrentActivity() != null) {
					view = MusicApplication.getInstance().getCurrentActivity()
							.getLayoutInflater().inflate(R.layout.folder_list_item,
									null);
					holder.checkIcon = (ImageView) view
							.findViewById(R.id.selected_index);
					holder.icon = (ImageView) view
							.findViewById(R.id.playlist_icon);
					holder.titleView = (TextView) view
							.findViewById(R.id.playlist_title);
					holder.countView = (TextView) view
							.findViewById(R.id.playlist_count);

					// Rows 0 and 5 get 30 dp of top padding and the others 10 dp. The padding is
					// set again for recycled rows because a reused view may come from another
					// position.
					if (position == 5 || position == 0) {
						view.setPadding(SystemUtil.dipToPx(
								playlist.getContext(), 0),
								SystemUtil.dipToPx(playlist.getContext(), 30),
								SystemUtil.dipToPx(playlist.getContext(), 0),
								SystemUtil.dipToPx(playlist.getContext(), 0));
					} else {
						view.setPadding(SystemUtil.dipToPx(
								playlist.getContext(), 0),
								SystemUtil.dipToPx(playlist.getContext(), 10),
								SystemUtil.dipToPx(playlist.getContext(), 0),
								SystemUtil.dipToPx(playlist.getContext(), 0));
					}

					view.setTag(holder);

				}

			} else {
				holder = (PlaylistViewHolder) view.getTag();

				if (position == 5 || position == 0) {
					view.setPadding(SystemUtil.dipToPx(playlist.getContext(), 0),
							SystemUtil.dipToPx(playlist.getContext(), 30),
							SystemUtil.dipToPx(playlist.getContext(), 0),
							SystemUtil.dipToPx(playlist.getContext(), 0));
				} else {
					view.setPadding(SystemUtil.dipToPx(playlist.getContext(), 0),
							SystemUtil.dipToPx(playlist.getContext(), 10),
							SystemUtil.dipToPx(playlist.getContext(), 0),
							SystemUtil.dipToPx(playlist.getContext(), 0));
				}

			}
			// Positions 0 to 5 take their icon from the icons list; later rows always use the user
			// icon, whatever id is stored for them.
			if (position <= 5) {
				holder.icon.setImageResource(((Integer) this.playlist.icons
						.get(position)).intValue());
			} else {
				holder.icon.setImageResource(R.drawable.list_user);
			}
			if (position == this.playlist.selectedIndex) {
				holder.checkIcon.setImageResource(R.drawable.check_on);
			} else {
				holder.checkIcon.setImageResource(R.drawable.check_off);
			}
			holder.titleView.setText((CharSequence) this.playlist.titles.get(position));
			// Row 5 shows no count, and row 4 shows the folder count from
			// getExtraData().getSongCount().
			if (position == 5) {
				holder.countView.setText("");
			} else if (position == 4) {
				holder.countView.setText(MusicApplication.getInstance()
						.getExtraData().getSongCount()
						+ "个文件夹");

			} else {
				if (MusicApplication.getInstance() == null) {
					holder.countView.setText("");
				} else {
					int count = 0;
					if (position == 0) {
                                                count = MusicApplication.getInstance().getAllSongs().size();
					}
					if (position == 1)
						count = MusicApplication.getInstance()
								.getFavoritePlaylist().size();
					if (position == 2)
						count = MusicApplication.getInstance()
								.getRecentPlaylist().size();
					// The download row counts waiting plus finished items, and stays 0 when there
					// is no download manager instance.
					if (position == 3 && DownloadManager.getInstance() != null)
						count = DownloadManager.getInstance().getWaitingList()
								.size()
								+ DownloadManager.getInstance().getFinishedList()
										.size();
					// For user rows the count is the size of the pending playlist whose name
					// equals the row title, ignoring case. The loop keeps the last match, and with
					// no match the count stays 0.
					if (position > 5) {
						for (int i = 0; i < MusicApplication.getInstance()
								.getPendingList().size(); i++) {

							Playlist playlist = (Playlist) MusicApplication.getInstance()
									.getPendingList().get(i);
							if (playlist != null) {
								if (((String) this.playlist.titles.get(position))
										.equalsIgnoreCase(playlist.getName())) {
									count = playlist.size();
								}
							}
						}
					}
					holder.countView.setText(count + "歌曲");
				}

			}
			return view;
		}
	
}
