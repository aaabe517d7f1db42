/*
 * Checks the repository rules against real assets. A config that is missing, lacks a name or has a
 * non-numeric tempo yields the placeholders, while a complete one keeps its values. The bundled
 * assets give two packs and two background images.
 */
package com.fenvilix.musicpads.model;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RepositoryRulesTest {

    @Test
    public void missingOrMalformedConfigGivesPlaceholders() {
        SoundPackRepository repository = new SoundPackRepository();
        // Null stands for a missing config, the second lacks a name and the third has a tempo that
        // is not a number; all three must fall back to "unkown" and tempo 300.
        for (String json : new String[]{null,
                "{\"tutorial_url\": \"u\", \"artist\": \"a\", \"tempo\": 200}",
                "{\"tutorial_url\": \"u\", \"artist\": \"a\", \"name\": \"n\", \"tempo\": \"fast\"}"}) {
            SoundPack pack = new SoundPack("folder", repository.parseConfigJSN(json));
            assertEquals("unkown", pack.getTitle());
            assertEquals("unkown", pack.getArtist());
            assertEquals(300, pack.getTempo());
        }
        // A complete config keeps its own name and tempo.
        SoundPack pack = new SoundPack("folder", repository.parseConfigJSN("{\"tutorial_url\": \"u\", \"artist\": \"a\", \"name\": \"n\", \"tempo\": 200}"));
        assertEquals("n", pack.getTitle());
        assertEquals(200, pack.getTempo());
    }

    @Test
    public void packsAndImagesComeFromTheAssets() {
        SoundPackRepository repository = new SoundPackRepository();
        // The asset packs folder holds exactly two packs, found through the folder listing that
        // ShadowAssetList corrects.
        assertEquals(2, repository.getLoadedPacks(RuntimeEnvironment.getApplication()).size());
        assertEquals("Champion", repository.getLoadedPackFromPath("champion").getTitle());
        // An unknown folder gives null rather than a placeholder pack.
        assertNull(repository.getLoadedPackFromPath("unknown"));

        assertArrayEquals(new String[]{"file:///android_asset/bg_images/green.jpg", "file:///android_asset/bg_images/violet.jpg"},
                new ImageRepository().getLoadedImagesPaths(RuntimeEnvironment.getApplication()));
    }
}
