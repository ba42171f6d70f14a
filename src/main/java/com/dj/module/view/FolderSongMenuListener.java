/*
 * Acts on a choice from the four-item long-press menu that SongLongClickListener shows for a valid
 * track. The menu is dismissed first, then the row index picks the action. Rows 0 to 2 pass the
 * track to WeiboUtil, QqShare and MusicActions.shareBySms. Row 3 passes it to
 * MusicActions.likeTrack. Row 4 removes the stored position from the view's list, saves the recent
 * playlist and refreshes. Row 5 opens the add-song dialog. Any other row only closes the menu.
 */
package com.dj.module.view;

import android.view.View;
import android.widget.AdapterView;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.util.MusicActions;
import com.dj.util.PlaylistHelper;
import com.dj.util.WeiboUtil;
import com.dj.view.window.ActionDialog;
import com.frame.download.ObjectStore;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;
import com.qq.net.QqShare;

final class FolderSongMenuListener implements AdapterView.OnItemClickListener
{

  FolderSongMenuListener(SongLongClickListener listener, ActionDialog dialog, int position, PlaylistEntry entry, Track track)
  {
    this.owner = listener;
    this.menuDialog = dialog;
    this.position = position;
    this.song = entry;
    this.songInfo = track;
  }

  public final void onItemClick(AdapterView parent, View view, int row, long id)
  {
    this.menuDialog.dismiss();
    switch (row)
    {
    
	case 0:
       WeiboUtil.shareToWeibo(this.songInfo);
       break;
    case 1:
       QqShare.shareMusic(MusicApplication.getInstance().getCurrentActivity(),this.songInfo);
       break;  
    case 2:
       // Both share calls that need an activity use the application's current one, not the view's
       // context.
       MusicActions.shareBySms(this.songInfo,MusicApplication.getInstance().getCurrentActivity());
       break;
    case 3:
        MusicActions.likeTrack(songInfo,this.owner.owner.getContext());
       break;
    case 4:
    	this.owner.owner.currentList.removeAt(this.position);
    	// The removal is saved to disk before the view refreshes.
    	ObjectStore.writeObject(MusicApplication.getInstance().getRecentPlaylist(),ApiEndpoints.playingListPath);
    	this.owner.owner.refresh();
      break;
    case 5:
      PlaylistHelper.showAddSongDialog(this.owner.owner.getContext(), this.song);
      break;

    }
  }

  private final ActionDialog menuDialog;
  /**
   * Index of the pressed row, captured when the menu opened.
   */
  private final int position;
  final SongLongClickListener owner;
  private final PlaylistEntry song;
  /**
   * Track of the pressed entry, captured when the menu opened; rows 0 to 3 use it.
   */
  private final Track songInfo;
}
