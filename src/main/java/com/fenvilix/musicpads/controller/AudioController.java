/*
 * Loads up to one sound file per pad, from either an asset pack folder or a device folder, into a
 * shared SoundPool, and plays, pauses and resumes them by slot. getInstance keeps one controller
 * per application context. loadPack fills the slot arrays in file-name order. playSound records
 * the stream it starts, and pauseSound and resumeSound act on that last stream. Loading a pack
 * first unloads every slot of the previous one.
 */
package com.fenvilix.musicpads.controller;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import com.fenvilix.musicpads.view.ui.player.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One SoundPool per app holding the sounds of the loaded pack, one per pad. A pad's pointer is its
 * slot, so pads built once play the current pack's sound after another pack is loaded.
 */
public class AudioController {
    /**
     * Root folder of the bundled packs inside the APK's assets; each pack is a subfolder of it.
     */
    private static final String PACKS_PATH = "packs";
    private static AudioController instance;

    /**
     * Always the application context, as getInstance passes only that, so the controller never
     * holds on to an activity.
     */
    private final Context context;
    private final SoundPool sound_pool;
    /**
     * SoundPool load ids per slot; 0 marks an empty slot.
     */
    private final int[] sound_ids = new int[MainActivity.SOUNDS_NUM];
    /**
     * Id of the latest stream each slot started, which pauseSound and resumeSound act on; older
     * streams of the same slot are not tracked.
     */
    private final int[] stream_ids = new int[MainActivity.SOUNDS_NUM];
    /**
     * File name per slot; null marks a slot with nothing loaded, which unloadSounds and
     * getSoundDisplayInfo rely on.
     */
    private final String[] sound_names = new String[MainActivity.SOUNDS_NUM];

    private AudioController(Context context) {
        this.context = context;
        // One stream per pad, so all pads can sound at once before SoundPool has to stop a stream
        // to start another.
        sound_pool = new SoundPool.Builder().setMaxStreams(MainActivity.SOUNDS_NUM).build();
    }

    public static synchronized AudioController getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context, as in a fresh test application, gets a new controller
        // with its own empty SoundPool; otherwise every caller shares one.
        if (instance == null || instance.context != app) {
            instance = new AudioController(app);
        }
        return instance;
    }

    /**
     * Loads the sounds of assets/packs/folder.
     */
    public void loadPack(String folder) {
        try {
            String path = PACKS_PATH + "/" + folder;
            // Listed before unloadSounds, so if listing throws, the previous pack stays loaded and
            // playable.
            List<String> names = soundNames(context.getAssets().list(path));
            unloadSounds();
            for (int i = 0; i < names.size(); i++) {
                // If opening a file throws here, the slots before it keep their new sounds and the
                // rest stay empty.
                AssetFileDescriptor descriptor = context.getAssets().openFd(path + "/" + names.get(i));
                sound_ids[i] = sound_pool.load(descriptor, 1);
                descriptor.close();
                // Set only after the load, so unloadSounds only unloads slots that really got a
                // load id.
                sound_names[i] = names.get(i);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the sounds of a folder on the device.
     */
    public void loadPack(File folder) {
        // File.list returns null when the folder is missing or unreadable; soundNames turns that
        // into an empty list, and the unload below still runs, so every pad goes silent.
        List<String> names = soundNames(folder.list());
        unloadSounds();
        for (int i = 0; i < names.size(); i++) {
            // Loaded by absolute path; the index i is both the slot and the pad pointer.
            sound_ids[i] = sound_pool.load(new File(folder, names.get(i)).getAbsolutePath(), 1);
            sound_names[i] = names.get(i);
        }
    }

    /**
     * The folder's sound files in name order, at most one per pad.
     */
    private List<String> soundNames(String[] files) {
        List<String> names = new ArrayList<>();
        if (files == null) return names;
        // Sorted because file and asset listings give no fixed order; String order is
        // case-sensitive, so "B.wav" comes before "a.wav".
        Arrays.sort(files);
        for (String name : files) {
            String lower = name.toLowerCase();
            // The extension test ignores case: "kick.WAV" is kept and "config.txt" dropped; once
            // SOUNDS_NUM names are taken, later files are ignored.
            if (names.size() < MainActivity.SOUNDS_NUM
                    && (lower.endsWith(".wav") || lower.endsWith(".ogg") || lower.endsWith(".mp3"))) {
                names.add(name);
            }
        }
        return names;
    }

    private void unloadSounds() {
        // Clears all slots, not just the loaded ones, so a smaller new pack leaves no stale names
        // or ids in the higher slots.
        for (int i = 0; i < MainActivity.SOUNDS_NUM; i++) {
            if (sound_names[i] != null) sound_pool.unload(sound_ids[i]);
            sound_ids[i] = 0;
            sound_names[i] = null;
        }
    }

    public int getSound(int index) {
        return index;
    }

    /**
     * The first letter of the sound's file name, its category; a space for a pad without sound.
     */
    public char getSoundDisplayInfo(int index) {
        String name = sound_names[index];
        // Example: "Kick.wav" gives 'k'; an empty slot gives ' '.
        return name == null || name.isEmpty() ? ' ' : Character.toLowerCase(name.charAt(0));
    }

    public int playSound(int pointer) {
        // Left and right volume 1, priority 1, no repeat (loop 0), normal rate; an empty slot
        // passes id 0, and SoundPool.play returns 0 when it cannot start a stream.
        int stream_id = sound_pool.play(sound_ids[pointer], 1f, 1f, 1, 0, 1f);
        // Overwrites the previous stream id, so a pause after two quick plays reaches only the
        // second.
        stream_ids[pointer] = stream_id;
        return stream_id;
    }

    public void pauseSound(int index) {
        // Uses the slot's latest stream id, so a slot that was never played passes 0.
        sound_pool.pause(stream_ids[index]);
    }

    public void resumeSound(int index) {
        sound_pool.resume(stream_ids[index]);
    }
}
