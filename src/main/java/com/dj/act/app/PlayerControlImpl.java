/*
 * Implements PlayerControl over MusicApplication's fields. Each call goes to currentPlayer when
 * one exists; otherwise play, next, previous and stop are sent as intent actions to PlayerService,
 * and queries return defaults. recentPlaylist is the playlist kept on the application, and
 * ensurePlaylist gives it to a player that has none before play or track changes.
 */
package com.dj.act.app;

import android.content.Intent;

import com.music.player.EngineListener;
import com.music.player.PlayerControl;
import com.music.player.PlayerService;
import com.music.player.playlist.Playlist;

final class PlayerControlImpl implements PlayerControl {

	private final MusicApplication app;

	private PlayerControlImpl(MusicApplication musicapplication) {
		this.app = musicapplication;
	}

	PlayerControlImpl(MusicApplication musicapplication, byte flag) {
		this(musicapplication);
	}

    /**
     * Starts PlayerService with the command as the intent action, so the service receives it
     * whether or not it was already running.
     */
    private void sendCommand(final String command) {
        final Intent intent = new Intent(this.app, PlayerService.class);
        intent.setAction(command);
        this.app.startService(intent);
    }

    /**
     * Acts only when a player exists without a playlist and a recent playlist is kept; an existing
     * playlist is never replaced here.
     */
    private void ensurePlaylist() {
        if ((this.app.currentPlayer != null) && (this.app.currentPlayer
					.getPlaylist() == null) && (this.app.recentPlaylist != null)) {
            this.app.currentPlayer.setPlaylist(this.app.recentPlaylist);
        }
    }

    @Override
    public final Playlist getPlaylist() {
        return this.app.recentPlaylist;
    }

    @Override
    public final void seekTo(final int seconds) {
		if (this.app.currentPlayer != null) {
			this.app.currentPlayer.seekTo(seconds);
		}
	}

    @Override
    public final void setPlaylist(final Playlist playlist) {
        // Kept on the application even with no player, so a player created later can pick it up
        // through ensurePlaylist.
        this.app.recentPlaylist = playlist;
        if(this.app.currentPlayer != null){
        	this.app.currentPlayer.setPlaylist(playlist);
        }
	}

    @Override
    public final void setListener(final EngineListener listener) {
        this.app.musicPlayer = listener;
        // Because the listener has just been assigned, binding is skipped only when both the
        // listener and the player are null.
        if ((this.app.currentPlayer != null) || (this.app.musicPlayer != null)) {
            this.sendCommand("bind_listener");
        }
    }

    @Override
    public final boolean isPlaying() {
        return (this.app.currentPlayer != null) && (this.app.currentPlayer
					.isPlaying());
    }

    @Override
    public final void next() {
        if (this.app.currentPlayer != null) {
            this.ensurePlaylist();
            this.app.currentPlayer.next();
            return;
        }
        this.sendCommand("next");
    }

    @Override
    public final void pause() {
		if (this.app.currentPlayer != null) {
			this.app.currentPlayer.pause();
		}
	}

    @Override
    public final void play() {
    	if(this.app.currentPlayer != null){
    		this.ensurePlaylist();
            this.app.currentPlayer.play();
            // After starting a local player, the application's current state is saved; without a
            // player the service gets the play command and nothing is saved here.
            MusicApplication.instance.persistCurrentState();
    	}else{
    		sendCommand("play");
    	}
	}

    @Override
    public final void previous() {
        if (this.app.currentPlayer != null) {
            this.ensurePlaylist();
            this.app.currentPlayer.previous();
            return;
        }
        this.sendCommand("prev");
    }

    @Override
    public final void stop() {
        // Stop always goes through the service, even when a local player exists.
        this.sendCommand("stop");
    }

    @Override
    public final void reload() {
        if (this.app.currentPlayer != null) {
            this.app.currentPlayer.reload();
        }
    }

    @Override
    public final int getDuration() {
        int duration = 0;
        if (this.app.currentPlayer != null) {
            duration = this.app.currentPlayer.getDuration();
        }
        return duration;
    }

    @Override
    public final int getState() {
        // With no player, state 9 and duration 0 are returned as defaults.
        int state = 9;
        if (this.app.currentPlayer != null) {
            state = this.app.currentPlayer.getState();
        }
        return state;
    }

    @Override
    public final void release() {
    	if(this.app.currentPlayer != null){
    		this.app.currentPlayer.release();
    	}
    }

    @Override
    public final void flushStats() {
        if (this.app.currentPlayer != null){
            this.app.currentPlayer.flushStats();
    	}
    }
}
