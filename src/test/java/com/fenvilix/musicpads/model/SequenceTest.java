/*
 * Drives a Sequence through taps alone, with an IAudible that makes no sound, and checks its state
 * machine. An empty sequence starts recording, and it stays in recording until at least one action
 * exists. After that, taps alternate between playing and paused, and clear() returns it to empty,
 * so the next tap records again.
 */
package com.fenvilix.musicpads.model;

import static org.junit.Assert.*;

import com.fenvilix.musicpads.IAudible;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SequenceTest {

    /**
     * getState() returns a pair whose first item is the current state; this unboxes it for
     * assertEquals. While paused, the second item holds STATE_PLAYING, as checked below.
     */
    private static int state(Sequence sequence) {
        return (Integer) sequence.getState().first;
    }

    @Test
    public void tapsCycleThroughRecordingPlayingAndPaused() {
        Sequence sequence = new Sequence(new IAudible() {
            @Override
            public void playSound(int tag) {
            }
        });
        sequence.onAction();
        assertEquals(Sequence.STATE_RECORDING, state(sequence));
        sequence.onAction();
        assertEquals("nothing recorded yet: still recording", Sequence.STATE_RECORDING, state(sequence));

        // One recorded action, even with a null second argument, is enough for the next tap to
        // leave recording.
        sequence.addSeqAction(3, null);
        sequence.onAction();
        assertEquals(Sequence.STATE_PLAYING, state(sequence));
        assertFalse(sequence.isRecording());
        sequence.onAction();
        assertEquals(Sequence.STATE_PAUSED, state(sequence));
        assertEquals(Sequence.STATE_PLAYING, (int) (Integer) sequence.getState().second);
        sequence.onAction();
        assertEquals(Sequence.STATE_PLAYING, state(sequence));

        sequence.clear();
        assertEquals(Sequence.STATE_EMPTY, state(sequence));
        assertFalse(sequence.isPlaying());
        sequence.onAction();
        assertEquals(Sequence.STATE_RECORDING, state(sequence));
    }
}
