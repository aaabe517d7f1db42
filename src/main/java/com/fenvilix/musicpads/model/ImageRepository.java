/*
 * Lists the background images in the bg_images assets folder once and stores them as full asset
 * URLs for later calls.
 */
package com.fenvilix.musicpads.model;

import android.content.Context;

import java.io.IOException;

import javax.inject.Singleton;

@Singleton
public class ImageRepository {
    public static final String BG_IMAGES_BASE_PATH = "bg_images";
    private static final String BASE_ASSET_PATH = "file:///android_asset/";
    public static final String DEFAULT_BG_PATH = BASE_ASSET_PATH + "default.jpg";

    /**
     * Null until a listing succeeds. An IOException from list leaves it null, so the next
     * getLoadedImagesPaths call tries again.
     */
    String[] loaded_bacground_images_paths;

    public void loadImagesPathsFromAssets(Context context){
        try {
            loaded_bacground_images_paths = context.getAssets().list(BG_IMAGES_BASE_PATH);
            for (int i = 0; i < loaded_bacground_images_paths.length; i++){
                 loaded_bacground_images_paths[i] = BASE_ASSET_PATH + BG_IMAGES_BASE_PATH + "/" + loaded_bacground_images_paths[i];
            }
        } catch (IOException e) {
            e.printStackTrace();
           }
    }

    public String [] getLoadedImagesPaths(Context context){
        if (loaded_bacground_images_paths == null)
            loadImagesPathsFromAssets(context);
        return loaded_bacground_images_paths;
    }
}
