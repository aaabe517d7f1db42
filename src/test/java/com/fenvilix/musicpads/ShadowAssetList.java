/*
 * Robolectric shadow that replaces AssetManager's native listing on SDK 34 and up, post-processing
 * the default result so asset folders list as they do on a device.
 */
package com.fenvilix.musicpads;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Host fix, set in robolectric.properties: Robolectric's AssetManager.list returns every file below
 * a folder with its sub-path ("champion/config.txt"), where Android returns the folder's own entries
 * ("champion"). This keeps the first path segment of each, as a device lists them.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetList extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] entries = ShadowArscAssetManager14.nativeList(ptr, path);
        // A failed listing passes through as null.
        if (entries == null) return null;
        Set<String> names = new LinkedHashSet<>();
        for (String entry : entries) {
            // The set drops the repeats left when a folder holds many files and keeps their
            // first-seen order: "champion/a.wav" and "champion/b.wav" give one "champion".
            names.add(entry.split("/")[0]);
        }
        return names.toArray(new String[0]);
    }
}
