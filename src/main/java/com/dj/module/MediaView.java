/*
 * Builds the full player panel by stacking, top to bottom, a mini control bar, a spacer, a
 * spectrum view, a second spacer, an action grid bar and a seekbar row. The seekbar and the
 * paused/pendingSeek flags are static, so MediaViewListener and other callers share them with the
 * instance built last. pause() stores the seekbar position as a pending seek. The listener later
 * resumes playback and applies that seek once enough is buffered. The constructor registers this
 * view's engine listener with the player and its download listener with the download manager.
 */
package com.dj.module;

import com.dj.act.R;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.dj.module.view.TipsFlipper;
import com.dj.module.view.VolumePopup;
import com.dj.util.LogUtil;
import com.download.DownloadListener;
import com.download.DownloadManagerInterface;
import com.download.MediaDownloadManager;
import com.frame.download.SystemUtil;
import com.music.view.SpectrumView;
import com.music.player.EngineListener;
import com.music.player.PlayerControl;
import com.music.track.Track;

public final class MediaView extends LinearLayout
{
    private ActionGridBar infoPanel;
    /**
     * Set by each constructor call, so a MediaView must exist before the static pause() reads it.
     */
    static SeekBar        seekBar;
    /**
     * Margin in seekbar units, which are seconds once onTrackStart sets the max, that the buffered
     * part must lead the progress by before a paused track resumes.
     */
    public int            seekTolerance = 1;
    Context               context;
    boolean               bufferComplete = false;
    DownloadManagerInterface             downloadManager;
    
    public EngineListener                        mLocalListener = new MediaViewListener(this);

    MiniPlayerBar         controlBar;
    TextView              durationText;
    ImageView             playButton;
    PlayerControl                        player;
    TipsFlipper           playlistView;
    TextView              positionText;
    VolumePopup           sharePanel;
    Toast                 toast;

    DownloadListener      mDownloadListener = new MediaDownloadListener(this);
    /**
     * Shared with MediaViewListener, which clears it on track change, on start and when buffering
     * lets playback resume.
     */
    static boolean        paused = false;
    /**
     * Pending seek target in milliseconds. -1 means there is no seek to apply on resume.
     */
    static int            pendingSeek = -1;


    public static boolean isPaused()
    {
        return paused;
    }

    /** Ends a buffering pause; the pending seek stays for the caller to apply. */
    public static void play()
    {
        paused = false;
    }

    public static void clearPendingSeek()
    {
        pendingSeek = -1;
    }

    public static void pause()
    {
        paused = true;
        // Progress is in seconds, so a progress of 42 stores 42000 ms. Progress 0 leaves -1, so
        // resuming does not seek.
        if (seekBar.getProgress() > 0)
        {
            pendingSeek = seekBar.getProgress() * 1000;
        }
        else
        {
            pendingSeek = -1;
        }
        LogUtil.log("MediaView", " ################暂停，设置播放跳转到："+ pendingSeek);
    }

    /**
     * Updates the play mode icon and, if asked, shows the play mode name in a toast.
     */
    static void showPlayMode(MediaView mediaView, boolean showToast)
    {
        // Repeat modes 0 to 4 each have a label and an icon below. Any other value changes
        // neither.
        int mode = mediaView.player.getPlaylist().getRepeatMode();
        // The toast and its text view are built once and reused for every later mode message.
        if (mediaView.toast == null)
        {
            mediaView.toast = new Toast(mediaView.context);
            TextView toastText = new TextView(mediaView.context);
            toastText.setTextSize(22.0F);
            toastText.setBackgroundResource(R.drawable.toast_bg);
            toastText.setTextColor(Color.WHITE);
            mediaView.toast.setView(toastText);
            mediaView.toast.setDuration(Toast.LENGTH_SHORT);
        }

        // The icon on prevButton is updated whether or not the toast is shown.
        switch (mode)
        {
            case 0:
                if (showToast)
                {
                    ((TextView) mediaView.toast.getView()).setText("顺序播放");
                    mediaView.toast.show();
                }
                mediaView.controlBar.prevButton.setImageResource(R.drawable.mode_order);
                break;

            case 1:
                if (showToast)
                {
                    ((TextView) mediaView.toast.getView()).setText("循环播放");
                    mediaView.toast.show();
                }
                mediaView.controlBar.prevButton.setImageResource(R.drawable.mode_loop);
                break;

            case 2:
                if (showToast)
                {
                    ((TextView) mediaView.toast.getView()).setText("单曲循环");
                    mediaView.toast.show();
                }
                mediaView.controlBar.prevButton.setImageResource(R.drawable.mode_single);
                break;

            case 3:
                if (showToast)
                {
                    ((TextView) mediaView.toast.getView()).setText("随机播放");
                    mediaView.toast.show();
                }
                mediaView.controlBar.prevButton.setImageResource(R.drawable.mode_shuffle);
                break;

            case 4:
                if (showToast)
                {
                    ((TextView) mediaView.toast.getView()).setText("一曲停止");
                    mediaView.toast.show();
                }
                mediaView.controlBar.prevButton.setImageResource(R.drawable.mode_stop);
                break;

            default:
                break;
        }
    }

    final void resetProgress()
    {
        // A max of 100 holds until onTrackStart sets the max to the track length in seconds.
        seekBar.setMax(100);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        positionText.setText("00:00");
        durationText.setText("00:00");
        infoPanel.refresh();
    }

    public final Track getCurrentSong()
    {
        // Returns a fresh empty Track instead of null when there is no playlist or it is empty, so
        // callers can call its methods directly.
        if (player.getPlaylist() != null && !player.getPlaylist().isEmpty())
        {
            return player.getPlaylist().getCurrentEntry().getTrack();
        }
        
        return new Track();
    }

    public final void refresh()
    {
        resetProgress();
    }

    public MediaView(Context context)
    {
        super(context);
        this.context = context;
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.VERTICAL);
        setClickable(true);

        controlBar = new MiniPlayerBar(getContext());
        View seekbarView = inflate(getContext(), R.layout.music_seekbar, null);
        seekbarView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // WorkspaceView reads this view's screen position to leave touches on the seekbar area to
        // the seekbar.
        PageState.anchorView = seekbarView;
        
        seekBar = (SeekBar) seekbarView.findViewById(R.id.seek_bar);
        positionText = (TextView) seekbarView.findViewById(R.id.seek_position);
        durationText = (TextView) seekbarView.findViewById(R.id.seek_duration);
        // The play/pause icon target is an image owned by the application object, not a child of
        // this layout.
        playButton = MusicApplication.getInstance().getBackgroundImage();

        LinearLayout spectrumFrame;
        
        
        TextView topSpacer = new TextView(getContext());
        // Weight 3 here against weight 1 for the bottom spacer splits leftover height 3:1 above
        // and below the spectrum.
        topSpacer.setLayoutParams(new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 3.0F));

        spectrumFrame = new LinearLayout(getContext());
        // The frame is full screen width and 350/800 of screen height, for example 700 px on a
        // 1600 px tall screen. The spectrum inside is 400/480 of the width, for example 900 px on
        // a 1080 px wide screen.
        spectrumFrame.setLayoutParams(new FrameLayout.LayoutParams(SystemUtil.getScreenWidth(getContext()),
                SystemUtil.getScreenHeight(getContext()) * 350 / 800));
        spectrumFrame.setGravity(Gravity.CENTER);
        spectrumFrame.setPadding(SystemUtil.dipToPx(getContext(), 18.0F), SystemUtil.dipToPx(getContext(), 20.0F), 0, 0);

        SpectrumView spectrumView = new SpectrumView(getContext());
        spectrumView
                .setLayoutParams(new ViewGroup.LayoutParams(SystemUtil.getScreenWidth(getContext()) * 400 / 480,
                        SystemUtil.getScreenHeight(getContext()) * 350 / 800));
        spectrumFrame.addView(spectrumView);

        if (!MusicApplication.getInstance().getLocalMusic().isShowSpectrum())
        {
            // INVISIBLE rather than GONE keeps the spectrum's space in the layout.
            spectrumView.setVisibility(View.INVISIBLE);
        }

        spectrumView.setFftData(new byte[512]);
        MusicApplication.getInstance().setPlaylistSource(spectrumView);

        TextView bottomSpacer = new TextView(getContext());
        bottomSpacer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F));
        this.infoPanel = new ActionGridBar(getContext());

        // The order of these addView calls is the top-to-bottom order on screen.
        addView(this.controlBar);
        addView(topSpacer);
        addView(spectrumFrame);
        addView(bottomSpacer);
        addView(this.infoPanel);
        addView(seekbarView);
        
        downloadManager = MediaDownloadManager.getInstance();
        downloadManager.init(MusicApplication.getInstance().getCurrentActivity());
        player = MusicApplication.getInstance().getPlayerManager();

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // Engine events from here on reach MediaViewListener, which updates this view's fields.
        player.setListener(mLocalListener);
        downloadManager.addListener(mDownloadListener);
        // Track titles are shown in the control bar's title flipper.
        playlistView = controlBar.titleView;
        sharePanel = new VolumePopup(MusicApplication.getInstance().getCurrentActivity());

        // prevButton also shows the repeat-mode icon that showPlayMode sets.
        controlBar.prevButton.setOnClickListener(new PlayClickListener(this));

        controlBar.nextButton.setOnClickListener(new VolumeClickListener(this));

        // Runs last because it needs the time labels and infoPanel created above.
        resetProgress();
    }
    
}
