/*
 * Callback contract for anything that plays a pad's sound given its pointer.
 */
package com.fenvilix.musicpads;

/**
 * Plays a sound by the pointer that AudioController hands out for a pad.
 */
public interface IAudible {
    void playSound(int tag);
}
