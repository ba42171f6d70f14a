/*
 * Checks how Playlist.advance moves the current index under each repeat mode, and what its boolean
 * result reports. Each test builds a fresh playlist with the helper, places the index, calls
 * advance and reads getCurrentIndex; true is expected only where playback should stop.
 */
package com.music.player.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.music.track.Track;

import org.junit.Test;

/** The repeat modes that decide what follows a track: 0 in order, 1 loop, 2 one, 3 shuffle, 4 stop after one. */
public class RepeatModeTest {

    /**
     * Gives each of the size tracks its own path (/sdcard/m/0.mp3, /sdcard/m/1.mp3, …), then sets
     * the mode and moves to index 0.
     */
    private static Playlist list(int size, int mode) {
        Playlist list = new Playlist();
        for (int i = 0; i < size; i++) {
            Track track = new Track();
            track.setPath("/sdcard/m/" + i + ".mp3");
            list.addTrack(track, null);
        }
        list.setRepeatMode(mode);
        list.setCurrentIndex(0);
        return list;
    }

    @Test
    public void inOrderEndsAfterTheLastWhileLoopWrapsAround() {
        Playlist inOrder = list(2, 0);
        // With 2 tracks and starting at index 0, the first advance lands on index 1 and returns
        // false; a second advance from the last track returns true.
        assertFalse(inOrder.advance());
        assertEquals(1, inOrder.getCurrentIndex());
        assertTrue(inOrder.advance());

        Playlist loop = list(2, 1);
        loop.setCurrentIndex(1);
        assertFalse(loop.advance());
        assertEquals(0, loop.getCurrentIndex());
    }

    @Test
    public void repeatOneAndStopAfterOneStayOnTheTrack() {
        Playlist one = list(3, 2);
        one.setCurrentIndex(1);
        assertFalse(one.advance());
        assertEquals(1, one.getCurrentIndex());

        Playlist stop = list(3, 4);
        stop.setCurrentIndex(1);
        assertTrue(stop.advance());
        assertEquals(1, stop.getCurrentIndex());
    }

    @Test
    public void shuffleAlwaysMovesToAnotherTrack() {
        Playlist shuffle = list(5, 3);
        for (int i = 0; i < 200; i++) {
            int before = shuffle.getCurrentIndex();
            assertFalse(shuffle.advance());
            assertNotEquals(before, shuffle.getCurrentIndex());
        }
    }

    @Test
    public void modeButtonCyclesThroughTheFiveModes() {
        Playlist list = list(1, 4);
        list.cycleRepeatMode();
        assertEquals(0, list.getRepeatMode());
        // A mode past 4 is expected to read back as 0, the same mode that cycling on from 4 gives.
        list.setRepeatMode(5);
        assertEquals(0, list.getRepeatMode());
    }
}
