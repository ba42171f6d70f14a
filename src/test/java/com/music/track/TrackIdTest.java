package com.music.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The id that share links and list matching read off a track without one from the server. */
public class TrackIdTest {

    /** "dj/1.mp3" hashes below zero; the id derived from it is kept on later calls. */
    @Test
    public void idDerivedFromTheStreamStaysTheSame() {
        Track track = new Track();
        track.setStreamMid("dj/1.mp3");
        track.getPlayUrl();
        int id = track.resolveId();
        assertEquals(id, track.resolveId());
        assertTrue(track.isValid());
    }
}
