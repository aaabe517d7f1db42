/*
 * Runs MainActivity under Robolectric, with pads built from temporary sound folders or the asset
 * packs, and checks what a user sees and hears. The tests cover pad sounds and category strips,
 * the loop buttons' record, play, pause and clear cycle, looper behaviour across activity pause
 * and resume, the step-pattern editor, pack decor and pace, and the help action.
 * MainLooperController is a process-wide singleton shared by every test, so its pace, looper
 * thread and pad-0 pattern carry over unless stopLooper resets them. Sounds are checked through
 * the helper's sound pool record, which tests clear before asking whether a sound plays next.
 */
package com.fenvilix.musicpads.view.ui.player;

import static com.fenvilix.musicpads.TestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvilix.musicpads.R;
import com.fenvilix.musicpads.controller.MainLooperController;
import com.fenvilix.musicpads.controller.SequenceController;
import com.fenvilix.musicpads.model.Sequence;
import com.fenvilix.musicpads.model.SoundPackRepository;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Runs after every test: pausing the singleton's looper and clearing pad 0's pattern keeps one
     * test's loop from playing into the next.
     */
    @After
    public void stopLooper() {
        MainLooperController.getInstance().pause();
        MainLooperController.getInstance().clearSequence(0);
    }

    /**
     * Set before startPlayer so the chosen tile mode applies to the pads being built; commit()
     * writes it synchronously.
     */
    private static void tileMode(int mode) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("tile_mode", mode).commit();
    }

    /**
     * Returns the colour of the filter on a pad's strip, the ImageView at child 1 of the pad's
     * parent, read from the private mColor field by reflection. It returns 0 when no filter is
     * set, as for a pad with no category colour.
     */
    private static int strip(MainActivity activity, int pad) {
        PorterDuffColorFilter filter = (PorterDuffColorFilter) ((ImageView) ((android.view.ViewGroup) pad(activity, pad).getParent()).getChildAt(1)).getColorFilter();
        return filter == null ? 0 : ReflectionHelpers.<Integer>getField(filter, "mColor");
    }

    private static int color(int id) {
        return Color.parseColor(RuntimeEnvironment.getApplication().getString(id));
    }

    private static Fragment loopButton(MainActivity activity, int id) {
        return activity.getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * Touches the loop button, then runs 30 ms of main-looper time so the button's queued work is
     * done before any state is read.
     */
    private static void tap(Fragment loop) {
        touch(loop.getView());
        ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads the activity's private sequenceManager field by reflection and returns the first item
     * of the state pair for the loop with that button id.
     */
    private static int loopState(MainActivity activity, int id) {
        SequenceController sequences = ReflectionHelpers.getField(activity, "sequenceManager");
        return (Integer) sequences.getSequenceState(id).first;
    }

    @Test
    public void padsPlayTheirSoundAndShowTheirCategory() throws Exception {
        tileMode(MainActivity.TILE_DECOR_FOOTER);
        File folder = soundFolder(temp.newFolder("pads"), "keys.wav", "bass.wav", "drums.ogg", "notes.txt");
        MainActivity activity = startPlayer(folderIntent(folder)).get();

        // The grid always has 12 pads. Pads 0 to 2 take bass.wav, drums.ogg and keys.wav in name
        // order and are tinted by category, while pad 3 gets no strip colour.
        assertEquals(12, ((android.view.ViewGroup) activity.findViewById(R.id.gridLayout)).getChildCount());
        assertEquals(color(R.color.bas), strip(activity, 0));
        assertEquals(color(R.color.drums), strip(activity, 1));
        assertEquals(color(R.color.key), strip(activity, 2));
        assertEquals(0, strip(activity, 3));

        // Touching pad 1 plays only its own file, drums.ogg, and not the bass on pad 0.
        touch(pad(activity, 1));
        assertTrue(soundPool().wasPathPlayed(new File(folder, "drums.ogg").getPath()));
        assertFalse(soundPool().wasPathPlayed(new File(folder, "bass.wav").getPath()));
    }

    @Test
    public void loopRecordsPadTouchesPlaysPausesAndClears() throws Exception {
        File folder = soundFolder(temp.newFolder("loop"), "bass.wav", "drums.wav");
        File drums = new File(folder, "drums.wav");
        MainActivity activity = startPlayer(folderIntent(folder)).get();
        Fragment loop = loopButton(activity, R.id.btn_seq_a);

        // The first tap starts recording and the pad touch is recorded. The second tap then
        // switches to playing, because the loop is no longer empty.
        tap(loop);
        assertEquals(Sequence.STATE_RECORDING, loopState(activity, R.id.btn_seq_a));
        touch(pad(activity, 1));
        tap(loop);
        assertEquals(Sequence.STATE_PLAYING, loopState(activity, R.id.btn_seq_a));
        // Clearing the record first means only a drum played by the running loop after this point
        // can pass.
        soundPool().clearPlayed();
        assertTrue(playedWithin(drums));

        tap(loop);
        assertEquals(Sequence.STATE_PAUSED, loopState(activity, R.id.btn_seq_a));
        // The 150 ms wait lets any sound already under way finish before the record is cleared, so
        // the next check sees only what plays after the pause.
        Thread.sleep(150);
        soundPool().clearPlayed();
        assertFalse(playedWithin(drums));

        // A long press is built by hand: ACTION_DOWN, then main-looper time past the system
        // long-press timeout plus 100 ms, then ACTION_UP with the same down time. It must empty
        // the loop, and a following tap records again.
        long now = SystemClock.uptimeMillis();
        loop.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        loop.getView().dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(Sequence.STATE_EMPTY, loopState(activity, R.id.btn_seq_a));
        tap(loop);
        assertEquals(Sequence.STATE_RECORDING, loopState(activity, R.id.btn_seq_a));
    }

    @Test
    public void pauseAndResumeRestartOnlyTheLoopsThatWerePlaying() throws Exception {
        File folder = soundFolder(temp.newFolder("resume"), "bass.wav");
        ActivityController<MainActivity> player = startPlayer(folderIntent(folder));
        MainActivity activity = player.get();
        // Loops A and B each record pad 0 and start playing. The extra tap on B then pauses it, so
        // A is playing and B is paused when the activity pauses.
        for (int id : new int[]{R.id.btn_seq_a, R.id.btn_seq_b}) {
            tap(loopButton(activity, id));
            touch(pad(activity, 0));
            tap(loopButton(activity, id));
        }
        tap(loopButton(activity, R.id.btn_seq_b));

        player.pause();
        assertEquals(Sequence.STATE_PAUSED, loopState(activity, R.id.btn_seq_a));
        // Pausing the activity must stop the looper, leaving the singleton's looper_thread null,
        // and mark playing loops as paused.
        assertNull(ReflectionHelpers.getField(MainLooperController.getInstance(), "looper_thread"));
        // On resume, A, which was playing, restarts, while B, which the user paused, stays paused.
        player.resume();
        assertEquals(Sequence.STATE_PLAYING, loopState(activity, R.id.btn_seq_a));
        assertEquals(Sequence.STATE_PAUSED, loopState(activity, R.id.btn_seq_b));
        player.pause();
    }

    @Test
    public void aQuickPauseAndResumeLeavesOnlyTheNewPassPlaying() throws Exception {
        File folder = soundFolder(temp.newFolder("quick"), "bass.wav", "drums.wav", "keys.wav", "synth.wav");
        ActivityController<MainActivity> player = startPlayer(folderIntent(folder));
        MainActivity activity = player.get();
        tap(loopButton(activity, R.id.btn_seq_a));
        for (int i = 0; i < 4; i++) {
            if (i > 0) Thread.sleep(300);
            touch(pad(activity, i));
        }
        tap(loopButton(activity, R.id.btn_seq_a));
        // The loop now plays the four pads about 300 ms apart, so synth.wav comes roughly 900 ms
        // into each pass.
        Thread.sleep(500);

        // At about 500 ms into playback the activity pauses and resumes at once. If the old pass
        // kept running, synth would sound about 400 ms later, but a single fresh pass reaches it
        // only after the 850 ms window checked next.
        player.pause().resume();
        soundPool().clearPlayed();
        Thread.sleep(850);
        assertFalse("synth comes a second into the new pass", soundPool().wasPathPlayed(new File(folder, "synth.wav").getAbsolutePath()));
        player.pause();
    }

    @Test
    public void sequenceCreatorStoresAPatternThatTheLooperPlays() throws Exception {
        File folder = soundFolder(temp.newFolder("looper"), "bass.wav");
        MainActivity activity = startPlayer(folderIntent(folder)).get();

        // pad 0 has no pattern yet, so a long press opens the step editor with edit false. The
        // editor uses each step's index as its check box id, so view 3 is step 3, and back stores
        // the pattern in the looper singleton.
        pad(activity, 0).performLongClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SequenceCreatorActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(open.getBooleanExtra("edit", true));
        ActivityController<SequenceCreatorActivity> creator = Robolectric.buildActivity(SequenceCreatorActivity.class, open).setup();
        ((CheckBox) creator.get().findViewById(3)).setChecked(true);
        creator.get().onBackPressed();
        creator.pause().stop().destroy();
        assertTrue(MainLooperController.getInstance().getSoundSequence(0)[3]);

        // With pace 6000 and the looper resumed, the stored step must play pad 0's bass.wav within
        // playedWithin. The looper is paused again before the editor reopens.
        MainLooperController.getInstance().setPace(6000);
        MainLooperController.getInstance().resume();
        soundPool().clearPlayed();
        assertTrue(playedWithin(new File(folder, "bass.wav")));
        MainLooperController.getInstance().pause();

        // Now that a pattern exists, the long press opens the editor with edit true and step 3
        // ticked. Clearing every step and going back leaves no pattern, so getSoundSequence(0)
        // gives null.
        pad(activity, 0).performLongClick();
        open = shadowOf(activity).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("edit", false));
        creator = Robolectric.buildActivity(SequenceCreatorActivity.class, open).setup();
        assertTrue(((CheckBox) creator.get().findViewById(3)).isChecked());
        creator.get().clearAll(null);
        creator.get().onBackPressed();
        creator.pause().stop().destroy();
        assertNull(MainLooperController.getInstance().getSoundSequence(0));
    }

    @Test
    public void decorFollowsThePackTheVisualsAndAPackChange() {
        // Full decor with the first asset pack, Champion: the title shows Champion, the pace is
        // 300, the background starts invisible and pad 0 is tinted bass.
        tileMode(MainActivity.TILE_DECOR_FULL);
        SoundPackRepository packs = new SoundPackRepository();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("sound_pack", packs.getLoadedPacks(RuntimeEnvironment.getApplication()).get(0));
        ActivityController<MainActivity> player = startPlayer(intent);
        MainActivity activity = player.get();

        assertEquals("Champion", ((TextView) activity.findViewById(R.id.textViewSoundPackTitle)).getText().toString());
        assertEquals(300, (int) MainLooperController.getInstance().getPace());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.background).getVisibility());
        assertEquals(color(R.color.bas), strip(activity, 0));

        ((CheckBox) activity.findViewById(R.id.cbVisuals)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.cbVisuals)).setChecked(true);
        // Turning visuals off and then on makes both the background and the particle layer
        // visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.background).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.particle_parent).getVisibility());

        Intent change = new Intent(activity, MainActivity.class);
        change.putExtra("sound_pack", packs.getLoadedPackFromPath("sunrise"));
        // onNewIntent is protected, so it is called by reflection to hand the Sunrise pack to the
        // running activity. The title, pad 0's colour (drums), the hidden background and the pace
        // (240) must all switch to Sunrise.
        ReflectionHelpers.callInstanceMethod(activity, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, change));
        assertEquals("Sunrise", ((TextView) activity.findViewById(R.id.textViewSoundPackTitle)).getText().toString());
        assertEquals(color(R.color.drums), strip(activity, 0));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.background).getVisibility());
        assertEquals(240, (int) MainLooperController.getInstance().getPace());

        ((CheckBox) activity.findViewById(R.id.cbVisuals)).setChecked(false);
        // With visuals unchecked, the recreated activity keeps the background hidden. It shows pad
        // 0 in the bass colour from the launch intent's Champion pack, not the drums colour that
        // onNewIntent set.
        player.recreate();
        idle();
        assertEquals(View.INVISIBLE, player.get().findViewById(R.id.background).getVisibility());
        assertEquals(color(R.color.bas), strip(player.get(), 0));
    }

    @Test
    public void helpTellsThatThePackFilesCannotBeOpened() {
        // As a device does for apps that target Android 7 or later.
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        try {
            // The player is loaded from an empty temporary folder and the help action runs. With
            // file URI exposure made fatal, the expected result is this toast rather than a crash.
            startPlayer(folderIntent(temp.getRoot())).get().openTutorial(null);
            assertEquals("No app can open the pack files", ShadowToast.getTextOfLatestToast());
        } finally {
            ReflectionHelpers.callStaticMethod(StrictMode.class, "disableDeathOnFileUriExposure");
        }
    }

    @Test
    public void packNamedByPathLoadsWhenThePlayerStartsFirst() {
        // Only the path sunrise is given, not a SoundPack. When the player starts first it must
        // still load that pack, giving pace 240 and the drums colour on pad 0.
        tileMode(MainActivity.TILE_DECOR_FOOTER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("sound_pack_path", "sunrise");
        MainActivity activity = startPlayer(intent).get();
        assertEquals(240, (int) MainLooperController.getInstance().getPace());
        assertEquals(color(R.color.drums), strip(activity, 0));
    }
}
