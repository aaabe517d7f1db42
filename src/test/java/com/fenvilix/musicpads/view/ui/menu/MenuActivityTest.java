/*
 * Runs MenuActivity under Robolectric and checks its three ways into the player: tapping an asset
 * pack, picking a pad style on the second tab, and choosing a folder in the file picker. Each path
 * is followed through the Intent the menu starts. For the style and folder cases, the test then
 * starts MainActivity from that Intent with TestHelper and checks the pads. One test also
 * recreates the menu to check that its pages still work.
 */
package com.fenvilix.musicpads.view.ui.menu;

import static com.fenvilix.musicpads.TestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvilix.musicpads.R;
import com.fenvilix.musicpads.model.SoundPack;
import com.fenvilix.musicpads.view.ui.player.MainActivity;
import com.nononsenseapps.filepicker.FilePickerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * setupActivity takes the menu through create, start and resume, and idle() runs before any
     * test reads the list or tabs.
     */
    private static MenuActivity startMenu() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        idle();
        return menu;
    }

    @Test
    public void packListShowsTheAssetPacksAndOpensThePlayerWithTheTappedOne() {
        MenuActivity menu = startMenu();
        ListView list = menu.findViewById(R.id.menu_listview);
        // The list holds the two asset packs, and row 1 is Sunrise, whose folder name is sunrise.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Sunrise", ((TextView) row.findViewById(R.id.textViewPackTitle)).getText().toString());

        // Clicking row 1 must start MainActivity with the SoundPack in sound_pack, save the folder
        // name and its asset background URI to default preferences, and finish the menu.
        list.performItemClick(row, 1, 1);
        Intent player = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("sunrise", ((SoundPack) player.getSerializableExtra("sound_pack")).getSound_pack_folder_name());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(menu);
        assertEquals("sunrise", preferences.getString("sound_pack", null));
        assertEquals("file:///android_asset/packs/sunrise/bg.jpg", preferences.getString("bg_path", null));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void padStylePickReturnsToThePlayerWithThatStyle() {
        MenuActivity menu = startMenu();
        ((TabLayout) menu.findViewById(R.id.tabs)).getTabAt(1).select();
        // idle() lets the switch to tab 1 settle before the footer button of that page is clicked.
        idle();
        menu.findViewById(R.id.buttonFooter).performClick();

        Intent intent = shadowOf(menu).getNextStartedActivity();
        // A style pick sends the default pack as a path in sound_pack_path, not as a SoundPack
        // object.
        assertEquals(SoundPack.DEAFAULT_PACK_PATH, intent.getStringExtra("sound_pack_path"));
        Activity player = startPlayer(intent).get();
        // Child 1 of a pad's parent is its strip. This style must show it 2 dp tall, converted to
        // pixels by the screen density, with 1 px of slack; at density 1.5 that is 3 px.
        View strip = ((android.view.ViewGroup) pad(player, 0).getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(2 * player.getResources().getDisplayMetrics().density, strip.getLayoutParams().height, 1);
    }

    @Test
    public void pagesTheSystemRecreatesStillWork() {
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        ((TabLayout) menu.get().findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        // recreate() rebuilds the menu with tab 1 selected, and the pack list and the add button
        // must still work on the new instance.
        menu.recreate();
        idle();
        assertEquals(2, ((ListView) menu.get().findViewById(R.id.menu_listview)).getAdapter().getCount());
        menu.get().findViewById(R.id.fab).performClick();
        assertEquals(FilePickerActivity.class.getName(), shadowOf(menu.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void folderPickedInThePickerOpensThePlayerWithItsSounds() throws Exception {
        MenuActivity menu = startMenu();
        menu.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is asked to choose a directory, not a file.
        assertEquals(FilePickerActivity.MODE_DIR, picker.intent.getIntExtra(FilePickerActivity.EXTRA_MODE, -1));

        File folder = soundFolder(temp.newFolder("mine"), "beat.wav", "synth.wav");
        // The picker's reply is faked by putting the folder's Uri, taken from the helper intent's
        // file extra, into the result's data field.
        Intent result = new Intent().setData(folderIntent(folder).<android.net.Uri>getParcelableExtra("file"));
        shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK, result);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // A picked folder opens the player with assets false; the default of true makes this check
        // fail if the extra is missing.
        assertFalse(intent.getBooleanExtra("assets", true));

        Activity player = startPlayer(intent).get();
        // As in the player tests, pads take the files in name order, so with beat.wav and
        // synth.wav, pad 1 is synth.
        touch(pad(player, 1));
        assertTrue(soundPool().wasPathPlayed(new File(folder, "synth.wav").getPath()));
    }
}
