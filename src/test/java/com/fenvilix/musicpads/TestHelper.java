/*
 * Test utilities that stand in for the menu and the user. They create a folder of empty sound
 * files, build the intent MenuActivity would send for it, start MainActivity and let its first
 * layout run. They also touch pads by grid position and check the SoundPool's record of played
 * paths. They reach the same AudioController instance as the app, because getInstance keys it by
 * the application context.
 */
package com.fenvilix.musicpads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvilix.musicpads.controller.AudioController;
import com.fenvilix.musicpads.model.SoundPack;
import com.fenvilix.musicpads.view.ui.player.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ConcurrentModificationException;

/**
 * Shared steps of the player tests: a sound folder, the intent the menu sends for it, the player
 * started from an intent, pad touches and the SoundPool's record of played files.
 */
public class TestHelper {

    public static File soundFolder(File folder, String... names) throws Exception {
        folder.mkdirs();
        // Empty files are enough, since only names and paths are checked through Robolectric's
        // SoundPool.
        for (String name : names) new File(folder, name).createNewFile();
        // Canonical, so the path carries no symbolic links or dot segments and compares equal in
        // wasPathPlayed.
        return folder.getCanonicalFile();
    }

    /** As MenuActivity sends a picked folder, through the folder picker's Uri. */
    public static Intent folderIntent(File folder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("sound_pack", new SoundPack(folder.getName(), "", folder.getName()));
        intent.putExtra("assets", false);
        // The folder picker's Uri shape: provider authority, then /root, then the absolute path,
        // which Utils.getFileForUri turns back into the folder.
        intent.putExtra("file", Uri.parse("content://com.fenvilix.musicpads.provider/root" + folder.getAbsolutePath()));
        return intent;
    }

    /** Starts the player and runs its first layout pass, which builds the pads. */
    public static ActivityController<MainActivity> startPlayer(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View pad(Activity activity, int index) {
        GridLayout grid = activity.findViewById(R.id.gridLayout);
        // Each grid cell is a group whose first child is the pad's button.
        return ((ViewGroup) grid.getChildAt(index)).getChildAt(0);
    }

    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Down, then up 10 ms later, at (1, 1) inside the view; the down is what plays the sound.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // Lets the posted pulse animation and other posted work run.
        idle();
    }

    public static ShadowSoundPool soundPool() {
        AudioController audio = AudioController.getInstance(RuntimeEnvironment.getApplication());
        // Reads the private sound_pool field by name, so renaming that field breaks this helper.
        return shadowOf((SoundPool) ReflectionHelpers.getField(audio, "sound_pool"));
    }

    /** Waits up to two seconds for a play of the file, which loop and looper threads make. */
    public static boolean playedWithin(File file) throws InterruptedException {
        // 100 tries at 20 ms each make the two-second limit.
        for (int i = 0; i < 100; i++) {
            try {
                // The check iterates Robolectric's play record, which a background thread may be
                // appending to at the same moment.
                if (soundPool().wasPathPlayed(file.getAbsolutePath())) return true;
            } catch (ConcurrentModificationException e) {
                // a background play was being recorded; look again
            }
            Thread.sleep(20);
        }
        return false;
    }
}
