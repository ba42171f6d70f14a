/*
 * Opens the share panel as a volume control. The panel's volume bar is first set to the current
 * music-stream volume, so it starts at the real level. The panel is then shown in the current
 * activity, anchored to the volume image view, with "0" as its second argument.
 */
package com.dj.module;

import com.dj.act.R;

import android.media.AudioManager;
import android.view.View;

import com.dj.act.app.MusicApplication;

final class VolumeClickListener implements View.OnClickListener {
    final MediaView owner;
    
	VolumeClickListener(MediaView mediaview) {
	    owner = mediaview;
	}

	@Override
	public final void onClick( View view) {
            owner.sharePanel.getVolumeSeekBar().setProgress(owner.sharePanel.getAudioManager().getStreamVolume(
                            AudioManager.STREAM_MUSIC));
            owner.sharePanel.show(MusicApplication
                            .getInstance().getCurrentActivity(), "0",
                            MusicApplication.getInstance()
                                            .getCurrentActivity()
                                            .findViewById(R.id.imageview_volume));
	}
}
