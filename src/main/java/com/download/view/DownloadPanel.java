/*
 * Shows finished downloads as a play queue. loadTasks turns each item in the manager's finished
 * list into a local Track in a new playlist and hands that playlist to the queue view. It runs
 * once while the panel is built and again on each onChanged from DownloadPanelCallback, so the
 * playlist is rebuilt from scratch each time.
 */
package com.download.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.dj.module.view.DownloadTabView;
import com.dj.module.view.PlayQueueView;
import com.download.DownloadManager;
import com.download.DownloadManagerInterface;
import com.download.model.DownloadItem;
import com.music.player.playlist.Playlist;
import com.music.track.Track;
import com.music.track.TrackMeta;

import java.util.List;

public final class DownloadPanel extends LinearLayout {
	private DownloadManagerInterface downloadManager;
	public DownloadTabView taskView;
	private Activity activity;
	public PlayQueueView playQueueView;

	public DownloadPanel(Activity activity) {
		super(activity);
		this.activity = activity;
		setOrientation(LinearLayout.VERTICAL);

		downloadManager = DownloadManager.getInstance();
		downloadManager.addListener(new DownloadPanelCallback(this));

		playQueueView = new PlayQueueView(getContext());
        playQueueView.titleBar.setVisibility(View.GONE);
		addView(playQueueView);

		loadTasks();
	}

	public void refresh() {
		// taskView is public and assigned outside this class; it must be set before refresh is
		// called.
		taskView.refreshCounts();
	}

	public void loadTasks() {
		Playlist p = new Playlist();
		p.setName("下载完成");
		for (DownloadItem item : (List<DownloadItem>) downloadManager.getFinishedList()) {
			Track t = new Track();
			t.setName(item.getFileName());
			t.setStream(item.getUrl());
			t.setPath(item.getAbsPath());
			t.setNetFile(false);
			t.setDownload(item);
			t.setDuration(item.getDuration());
			p.addTrack(t, (TrackMeta) null);
		}
		playQueueView.setSelectedSong(p);

	}
}
