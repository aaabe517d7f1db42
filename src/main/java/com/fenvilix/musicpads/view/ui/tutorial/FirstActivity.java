/*
 * Shows a three-page intro with the tutorial library the first time the app starts, records that
 * it has been seen in default shared preferences, and sends the user to MenuActivity when the
 * tutorial ends or on any later launch.
 */
package com.fenvilix.musicpads.view.ui.tutorial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.hololo.tutorial.library.Step;
import com.hololo.tutorial.library.TutorialActivity;
import com.fenvilix.musicpads.R;
import com.fenvilix.musicpads.view.ui.menu.MenuActivity;

public class FirstActivity extends TutorialActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplication());
        // The key defaults to false when absent, so a fresh install or cleared data takes the
        // tutorial branch.
        Boolean tutorial = sharedPref.getBoolean("Tutorial", false);

        // The tutorial is shown only on the first launch
        if (!tutorial) {
            // The flag is committed synchronously before the pages are built, so leaving the
            // tutorial midway still prevents it from showing again.
            sharedPref.edit()
                    .putBoolean("Tutorial", true)
                    .commit();

            setIndicatorSelected(R.drawable.step_checked);
            setIndicator(R.drawable.step_unchecked);


            // Pages appear in the order they are added.
            addFragment(new Step.Builder().setTitle("Become a DJ!")
                    .setContent("Tap once - play sound, Click long open sequence creator, Fast record to playback your music.")
                    .setBackgroundColor(Color.parseColor("#FF0957"))
                    .setDrawable(R.drawable.tutmusic)
                    .build());


            addFragment(new Step.Builder().setTitle("Create custom sets!")
                    .setContent("Select sound pack, create your own one, adjust visuals, background or button styles.")
                    .setBackgroundColor(Color.parseColor("#00D4BA"))
                    .setDrawable(R.drawable.tutpacks)
                    .build());


            addFragment(new Step.Builder().setTitle("Help yourself!")
                    .setContent("Create sequence to auto play for yourself.")
                    .setBackgroundColor(Color.parseColor("#1098FE"))
                    .setDrawable(R.drawable.tutseq)
                    .build());

        } else {
            // On later launches no pages are added and the menu opens at once.
            finishTutorial();
        }
    }

    @Override
    public void finishTutorial() {
        // Both the end of the tutorial and the skip path lead here.
        Intent i = new Intent(this, MenuActivity.class);
        startActivity(i);
    }
}
