package com.fenvilix.musicpads.model;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class SoundPackRepository  {
    LinkedList<SoundPack> loaded_packs;

    /**
     * Each folder in assets/packs is read as a pack. A missing config.txt or malformed JSON gives
     * a null config, so that pack gets placeholder details.
     */
    public void loadPacksFromAssets(Context context){
        try {
            String[] list_of_packs = context.getAssets().list("packs");

            for (int i = 0; i < list_of_packs.length; i++){
                String json = loadJSONFromAsset(context, list_of_packs[i] + "/" + "config.txt");
                SoundPackConfig config = parseConfigJSN(json);
                loaded_packs.add(new SoundPack(list_of_packs[i], config));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads only once; the list exists before loading, so a failed listing leaves it empty.
     */
    public LinkedList<SoundPack> getLoadedPacks(Context context){
        if ((loaded_packs == null)) {
            loaded_packs = new LinkedList<>();
            loadPacksFromAssets(context);
        }
        return loaded_packs;
    }

    /**
     * Returns null when no folder name matches.
     */
    public SoundPack getLoadedPackFromPath(String path){
        SoundPack to_ret = null;

        for (SoundPack pack:loaded_packs)
            if(pack.getSound_pack_folder_name().equals(path)){
                to_ret = pack;
                break;
            }

        return to_ret;

    }


    /**
     * All four keys are required; JSON missing any of them, or with a non-integer tempo, returns
     * null, as does a null string (no readable config.txt).
     */
    public SoundPackConfig parseConfigJSN(String config_jsn){
        SoundPackConfig to_ret = null;
        if (config_jsn == null) return null;
        try {
            final JSONObject obj = new JSONObject(config_jsn);
            to_ret = new SoundPackConfig(obj.getString("tutorial_url"), obj.getString("artist"), obj.getString("name"), obj.getInt("tempo"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return to_ret;
    }

    /**
     * The path is relative to assets/packs, e.g. "champion/config.txt". Returns null if reading
     * fails.
     */
    public static String loadJSONFromAsset(Context context, String path) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("packs/" + path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
