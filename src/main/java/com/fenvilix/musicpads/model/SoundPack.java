/*
 * Describes one sound pack folder under assets/packs: title, artist, tutorial URL and tempo, plus
 * image and background URLs built from the folder name. The first constructor sets the names
 * directly. The second reads them from a config and falls back to placeholders when the config is
 * null.
 */
package com.fenvilix.musicpads.model;

import java.io.Serializable;

public class SoundPack implements Serializable {
    public static final String BASE_TUTORIAL_URL = "file:///android_asset/packs/";
    private static final String BASE_ASSET_PATH = "file:///android_asset/packs/";
    private String title;
    private String artist;
    private String img_url;
    private String background_url;
    private String sound_pack_folder_name;
    private String tutorial_url;

    /**
     * Default tempo. It is kept by the first constructor and when the config is null.
     */
    private int tempo = 300;

    public SoundPack(String title, String artist, String sound_pack_folder_name) {
        this.title =  title;
        this.artist = artist;
        this.sound_pack_folder_name = sound_pack_folder_name;
        this.img_url = BASE_ASSET_PATH  + sound_pack_folder_name + "/img.png";
        this.background_url =  BASE_ASSET_PATH  + sound_pack_folder_name + "/bg.jpg";
    }

    /**
     * A null config throws on its first field read, before anything is assigned. The catch then
     * sets placeholder title and artist and the base tutorial URL, and tempo stays 300.
     */
    public SoundPack(String sound_pack_folder_name, SoundPackConfig config){
        try {
            this.title = config.name;
            this.artist = config.artist;
            this.tutorial_url = config.tutorial_url;
            this.tempo = config.tempo;
        } catch (Exception e){
            this.title = "unkown";
            this.artist = "unkown";
            this.tutorial_url = BASE_TUTORIAL_URL;
        }
        this.sound_pack_folder_name = sound_pack_folder_name;

        this.img_url = BASE_ASSET_PATH  + sound_pack_folder_name + "/img.png";
        this.background_url =  BASE_ASSET_PATH  + sound_pack_folder_name + "/bg.jpg";
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getBackground_url() {
        return background_url;
    }

    public static final String DEAFAULT_PACK_PATH = "champion";

    public String getSound_pack_folder_name() {
        return sound_pack_folder_name;
    }

    public String getTutorialUrl(){
        // Null for packs made with the three-argument constructor, which never sets it.
        return this.tutorial_url;
    }

    public int getTempo() {
        return tempo;
    }
}
