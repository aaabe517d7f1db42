/*
 * Lists the sound packs that the host MenuActivity returns and opens the player for the one
 * tapped. onCreateView inflates the list, and populateListView fills it through SoundPackAdapter
 * and installs the click handler. A tap saves the pack's folder name and background URL to default
 * shared preferences, passes the pack and its background to MainActivity as extras, and finishes
 * the menu activity.
 */
package com.fenvilix.musicpads.view.ui.menu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvilix.musicpads.R;
import com.fenvilix.musicpads.model.SoundPack;
import com.fenvilix.musicpads.view.SoundPackAdapter;
import com.fenvilix.musicpads.view.ui.player.MainActivity;

import java.util.LinkedList;

public class SoundPackFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    ListView sound_packs;
    MenuActivity context;

    public SoundPackFragment() {
    }

    /**
     * populateListView overwrites the stored context, so this argument matters only until the view
     * is created.
     */
    public SoundPackFragment(MenuActivity context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_decor, container, false);

        sound_packs = rootView.findViewById(R.id.menu_listview);
        // Runs after sound_packs is found, because populateListView sets its adapter and listener.
        populateListView();
        return rootView;
    }

    private void populateListView() {
        // Taken from the host, as a fragment that the system recreates has no constructor argument.
        context = (MenuActivity) getActivity();
        LinkedList<SoundPack> packs = context.getSoundsFromRepo();

        SoundPackAdapter adapter = new SoundPackAdapter(getContext(), R.layout.sound_pack_layout, packs);
        sound_packs.setAdapter(adapter);

        sound_packs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                view.setPressed(true);
                SoundPack selected_pack = (SoundPack) adapterView.getItemAtPosition(position);
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("sound_pack", selected_pack);
                intent.putExtra("asssets", false);
                intent.putExtra("image", selected_pack.getBackground_url());
                // If a MainActivity instance is already in the task, it is moved to the front
                // instead of a new one being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                // commit finishes the write before the player activity starts, which reads the
                // background from "bg_path".
                sharedPref.edit().putString("sound_pack", selected_pack.getSound_pack_folder_name())
                        .putString("bg_path", selected_pack.getBackground_url()).commit();

                startActivity(intent);
                // Finishing the host removes the menu from the back stack once the player has been
                // launched.
                context.finish();
            }
        });
    }
}
