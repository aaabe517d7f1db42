/*
 * Menu screen reached from the player. It injects its SoundPackRepository, builds two tabs that
 * swap a fresh fragment into menu_container, and leaves for MainActivity in one of two ways.
 * onSelect returns with the pack path saved in default preferences, and a folder chosen in the
 * file picker returns as a new SoundPack with assets set to false and the folder's Uri. Both bring
 * an existing player to the front and finish the menu.
 */
package com.fenvilix.musicpads.view.ui.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.fenvilix.musicpads.App;
import com.fenvilix.musicpads.R;
import com.fenvilix.musicpads.model.SoundPack;
import com.fenvilix.musicpads.model.SoundPackRepository;
import com.fenvilix.musicpads.model.TutorialRepository;
import com.fenvilix.musicpads.view.ui.player.MainActivity;
import com.nononsenseapps.filepicker.FilePickerActivity;
import com.nononsenseapps.filepicker.Utils;

import java.util.LinkedList;

import javax.inject.Inject;

/**
 * Two pages, sound packs and pad style, one shown at a time. On the packs page the FAB adds a
 * custom pack from a folder; on the pad style page PadsFragment sets it to onSelect.
 */
public class MenuActivity extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult to know the result comes from the folder picker.
     */
    private static final int PICK_FOLDER = 1;

    @Inject
    public SoundPackRepository sound_repo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((App) getApplicationContext()).getAppComponent().inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("Sound packs"));
        tabs.addTab(tabs.newTab().setText("Pad style"));
        // Added after the tabs, so the automatic selection of the first tab fires no callback;
        // that is why showPage(0) is called by hand below.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the packs page and 1 the pad style page; reselecting a tab does
                // nothing.
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Shows the packs page at start, matching the tab selected by default.
        showPage(0);

        // The tutorial hint for this screen, shown each time the menu is created.
        Toast.makeText(this, TutorialRepository.getTutorialInfo(TutorialRepository.INFOS_MENU_ACIVITY), Toast.LENGTH_LONG).show();
    }

    /**
     * The packs page sets the FAB once its transaction runs, after any page that the system
     * restored has drawn and set it.
     */
    private void showPage(final int page) {
        // A new fragment on every switch, given the activity so it can call back into it; replace
        // drops whichever page was shown.
        Fragment fragment = page == 0 ? new SoundPackFragment(this) : new PadsFragment(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_container, fragment).runOnCommit(new Runnable() {
            @Override
            public void run() {
                if (page == 0) {
                    findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pickFolder();
                        }
                    });
                }
            }
        }).commit();
    }

    public LinkedList<SoundPack> getSoundsFromRepo() {
        // Passes this activity as the context the repository reads packs with.
        return sound_repo.getLoadedPacks(this);
    }

    /**
     * Back to the player with the saved pack.
     */
    public void onSelect() {
        // Falls back to the default pack path when no pack has been saved yet.
        String path = PreferenceManager.getDefaultSharedPreferences(this).getString("sound_pack", SoundPack.DEAFAULT_PACK_PATH);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("sound_pack_path", path);
        // Brings a running player to the front instead of stacking a new one; that player then
        // receives this intent through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        // Finishing removes the menu, so going back from the player doesn't return here.
        finish();
    }

    private void pickFolder() {
        Intent intent = new Intent(this, FilePickerActivity.class);
        // One folder only, no folder creation, folders rather than files, starting at the external
        // storage root.
        intent.putExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, false);
        intent.putExtra(FilePickerActivity.EXTRA_ALLOW_CREATE_DIR, false);
        intent.putExtra(FilePickerActivity.EXTRA_MODE, FilePickerActivity.MODE_DIR);
        intent.putExtra(FilePickerActivity.EXTRA_START_PATH, Environment.getExternalStorageDirectory().getPath());
        startActivityForResult(intent, PICK_FOLDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the menu open and unchanged.
        if (requestCode == PICK_FOLDER && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // Turns the picker's Uri back into a file to take the folder's last path segment as
            // the pack's name.
            String name = Utils.getFileForUri(uri).getName();
            Intent intent = new Intent(this, MainActivity.class);
            // The folder name fills two of the pack's fields; the Uri travels separately as
            // "file", and "assets" false marks the pack as a device folder rather than a bundled
            // one.
            intent.putExtra("sound_pack", new SoundPack(name, "", name));
            intent.putExtra("assets", false);
            intent.putExtra("file", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
    }
}
