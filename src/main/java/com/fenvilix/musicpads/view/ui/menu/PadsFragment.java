/*
 * Lets the user pick a tile decoration style for the player and previews the choice in an image
 * switcher. onCreateView reads the last preview from default shared preferences, then wires the
 * host's floating button and three style buttons. Each style button goes through onStyleSelect,
 * which saves "tile_mode" and notifies the host MenuActivity, and the button also saves its
 * preview drawable under "loaded_image". onStyleSelect depends on the context and preferences that
 * onCreateView sets, so it works only after the view has been created.
 */
package com.fenvilix.musicpads.view.ui.menu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.fenvilix.musicpads.R;
import com.fenvilix.musicpads.view.ui.player.MainActivity;

public class PadsFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    MenuActivity context;
    SharedPreferences sharedPref;

    public PadsFragment() {}

    /**
     * onCreateView takes context from the host again, as a fragment that the system recreates
     * comes through the empty constructor.
     */
    public PadsFragment(MenuActivity context) {
        this.context = context;
    }

    /**
     * Resource ID of the drawable currently previewed; this is the value written to
     * "loaded_image".
     */
    int selected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pads, container, false);

        // The cast assumes the host activity is a MenuActivity; any other host throws
        // ClassCastException here.
        context = (MenuActivity) getActivity();
        // Pref
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        // FAB
        context.findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifies the host without changing "tile_mode", unlike the style buttons.
                context.onSelect();
            }
        });

        // Switcher definitions
        final ImageSwitcher sw = rootView.findViewById(R.id.imageSwitcher);
        final Animation in = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
        final Animation out = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);

        sw.setInAnimation(in);
        sw.setOutAnimation(out);

        // The factory must be set before the setImageResource call below, since the switcher
        // builds its two ImageViews from it and otherwise has no view to show an image in.
        sw.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView myView = new ImageView(getContext());
                myView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                myView.setLayoutParams(new
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return myView;
            }
        });

        // On first run the key is absent, so the empty-style preview is shown; after a tap it
        // holds whichever of the three drawables was picked last.
        selected = sharedPref.getInt("loaded_image", R.drawable.example_empty);
        sw.setImageResource(selected);

        // Init pads
        rootView.findViewById(R.id.buttonFooter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStyleSelect(MainActivity.TILE_DECOR_FOOTER);
                selected = R.drawable.example_footer;
                sw.setImageResource(selected);
                // commit writes synchronously, so the preview choice is saved before the handler
                // returns.
                sharedPref.edit().putInt("loaded_image", selected).commit();
            }
        });

        rootView.findViewById(R.id.buttonEmpty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = R.drawable.example_empty;
                onStyleSelect(MainActivity.TILE_DECOR_EMPTY);
                sw.setImageResource(selected);
                sharedPref.edit().putInt("loaded_image", selected).commit();
            }
        });

        rootView.findViewById(R.id.buttonFull).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = R.drawable.example_full;
                onStyleSelect(MainActivity.TILE_DECOR_FULL);
                sw.setImageResource(selected);
                sharedPref.edit().putInt("loaded_image", selected).commit();
            }
        });

        return rootView;
    }

    /**
     * Saves the tile mode constant taken from MainActivity, then calls back to the host; commit
     * finishes the write before onSelect runs.
     */
    public void onStyleSelect(int val) {
        sharedPref.edit().putInt("tile_mode", val).commit();
        context.onSelect();
    }
}
