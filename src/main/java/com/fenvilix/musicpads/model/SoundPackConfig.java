/*
 * Holds the four values read from a pack's config.txt. SoundPack's constructor reads the fields
 * directly through package access.
 */
package com.fenvilix.musicpads.model;

public class SoundPackConfig {
    String tutorial_url;
    String artist;
    String name;
    int tempo;

    public SoundPackConfig(String tutorial_url, String artist, String name, int tempo){
        this.tutorial_url = tutorial_url;
        this.artist = artist;
        this.name = name;
        this.tempo = tempo;
    }

}
