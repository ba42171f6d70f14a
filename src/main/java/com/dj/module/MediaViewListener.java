/*
 * Receives player engine events for one MediaView and keeps its seekbar, time labels, play icon
 * and related views in step. Positions and durations arrive in milliseconds and are shown in
 * seconds. It works with MediaView's static paused and pendingSeek fields. onProgress leaves the
 * seekbar still while paused for buffering. onTrackBuffering resumes play once the buffered part
 * is far enough ahead, then applies the pending seek.
 */
package com.dj.module;

import com.dj.act.R;

import com.dj.act.app.MusicApplication;
import com.dj.util.LogUtil;
import com.dj.util.TimeUtil;
import com.music.player.EngineListener;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

final class MediaViewListener implements EngineListener
{
    final MediaView view;

    @Override
    public final void onTrackPlay()
    {
        LogUtil.log(getClass().getSimpleName(), " ********** MediaView -mLocalListener : 准备播放");
        
    }

    @Override
    public final void onProgress(int position)
    {
        // Skips updates while the user holds the seekbar. Also skips while paused, unless the
        // player state is 4.
        if (MediaView.seekBar.isPressed() || (view.player.getState() != 4 && MediaView.paused))
        {
            return;
        }

        // Milliseconds to whole seconds, for example 83500 becomes 83.
        position /= 1000;
        MediaView.seekBar.setProgress(position);

        view.positionText.setText(TimeUtil.formatDuration(position));
    }

    @Override
    public final void onTrackChanged(PlaylistEntry entry)
    {
        // Clears per-track state before the UI is refreshed for the new entry.
        MediaView.paused = false;
        view.bufferComplete = false;
        view.resetProgress();

        LogUtil.log(getClass().getSimpleName(), " ********** MediaView -mLocalListener :歌曲变化");
        MediaView.seekBar.setProgress(0);
        MediaView.seekBar.setSecondaryProgress(0);
        // The flipper takes an array, and here it gets just the current title.
        String[] titles = new String[1];
        titles[0] = view.getCurrentSong().getDisplayName();
        view.playlistView.setTexts(titles);

        MediaView.showPlayMode(view, false);

        // Only switches to the pause icon; a track that is not playing keeps whatever icon is
        // shown.
        if (MusicApplication.getInstance().getPlayerManager().isPlaying())
        {
            view.playButton.setImageResource(R.drawable.pause_icon);
        }

        if (MusicApplication.getInstance().getDiscussView() != null)
        {
            MusicApplication.getInstance().getDiscussView().refreshComments();
        } 
        
        if (MusicApplication.getInstance().getQueueView() != null)
        {
            MusicApplication.getInstance().getQueueView().refresh();
        }
        
        if (MusicApplication.getInstance().getNetworkView() != null)
        {
            MusicApplication.getInstance().getNetworkView().refresh();  
        }
    }

    @Override
    public final void onTrackBuffering(int percent)
    {
        LogUtil.log(getClass().getSimpleName(), " ********** MediaView -mLocalListener :缓冲 percent:" + percent);

        // Scales percent to the seekbar's range. With a max of 240 seconds, 50 percent gives 120.
        int buffered = MediaView.seekBar.getMax() * percent / 100;
        MediaView.seekBar.setSecondaryProgress(buffered);

        LogUtil.log(getClass().getSimpleName(), "onTrackBuffering:"+percent);
        
        if (percent == 100 && !view.bufferComplete)
        {
            view.bufferComplete = true;
        }

        if (MediaView.paused)
        {  
            // Resumes only when progress is below buffered minus tolerance. With buffered 120 and
            // tolerance 1, progress 118 resumes but 119 does not.
            if (view.player.getState() != 4
                    && MediaView.seekBar.getProgress() < buffered - view.seekTolerance)
            {
                view.player.play();
                MediaView.paused = false;
                LogUtil.log(getClass().getSimpleName(), " 长度满足播放， 重新播放跳转到："+ MediaView.pendingSeek);
                
                // The pending seek is applied once, then cleared so later buffering events do not
                // seek again.
                if (MediaView.pendingSeek > 0)
                {
                    view.player.seekTo(MediaView.pendingSeek);
                    MediaView.pendingSeek = -1;
                }
            }
        }
        
        
    }

    @Override
    public final void onTrackStop(PlaylistEntry entry)
    {
        LogUtil.log(getClass().getSimpleName(), " ********** MediaView -mLocalListener :停止");

        // A null entry changes nothing.
        if (entry != null)
        {
            view.playButton.setImageResource(R.drawable.play_icon);
            view.resetProgress();
            Track track = entry.getTrack();

            // For a downloaded track, retries its download and sets the download state to 2.
            if (track.isDownloaded())
            {
                view.downloadManager.retry(track.getDownload());
                track.getDownload().setState(2);
            }
        }
    }

    @Override
    public final boolean onTrackStart()
    {
        LogUtil.log(getClass().getSimpleName(), " ********** MediaView -mLocalListener :开始");
        
        // Track duration in seconds, for example 215000 ms gives 215. A zero or negative value
        // falls back to the player's own duration.
        int i = view.getCurrentSong().getDuration() / 1000;
        if (i <= 0)
        {
            i = view.player.getDuration() / 1000;
        }

        MediaView.seekBar.setMax(i);
        // A fully downloaded track fills the buffered bar at once, and if paused this can also
        // resume play.
        if (view.getCurrentSong().getDownload() != null
                && view.getCurrentSong().getDownload().isComplete())
        {
            onTrackBuffering(100);
        }

        view.durationText.setText(TimeUtil.formatDuration(i));
        LogUtil.log(getClass().getSimpleName(), " ######~~~~~~~mSeekBar MAX"+i);
        MediaView.paused = false;
        view.bufferComplete = false;
        view.playButton.setImageResource(R.drawable.pause_icon);
        // Always returns true.
        return true;
    }

    @Override
    public final void onTrackPause()
    {    
        LogUtil.log(getClass().getSimpleName(), " ********** MediaView -mLocalListener :暂停");
        view.playButton.setImageResource(R.drawable.play_icon);
    }

    @Override
    public final void onStreamError()
    {
        LogUtil.log(getClass().getSimpleName(), " ********** MediaView -mLocalListener :播放错误");
        
    }
    
    @Override
    public final void onNetwork()
    {
        LogUtil.log(getClass().getSimpleName(), " ********** MediaView -mLocalListener :连接网络资源中。。。。。");
        // Resets the seekbar and labels before the network source starts.
        view.refresh();
        // 边播边缓存
        if (view.getCurrentSong().getDownload() != null)
            view.downloadManager.start(view.getCurrentSong().getDownload(), view.getContext());
    }

    @Override
    public final void onTrackEnd()
    {
        LogUtil.log(getClass().getSimpleName(), " ********** MediaView -mLocalListener :列表变化");
        
        // Each end of track resets progress and refreshes the queue and network views when they
        // exist.
        view.resetProgress();
        
        if (MusicApplication.getInstance().getQueueView() != null)
        {
            MusicApplication.getInstance().getQueueView().refresh();
        }
        
        if (MusicApplication.getInstance().getNetworkView() != null)
        {
            MusicApplication.getInstance().getNetworkView().refresh();  
        }
   
    }
    
    MediaViewListener(MediaView mediaView)
    {
        view = mediaView;
    }

}
