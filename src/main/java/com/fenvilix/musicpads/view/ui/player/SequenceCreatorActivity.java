/*
 * Lets the user pick on which of the MainLooperController.STEPS looper steps one sound plays,
 * using a grid of checkboxes that mirrors the boolean array play_sound_in_tick_matrix. onCreate
 * fills that array from the controller in edit mode or starts it all false, builds the grid and
 * subscribes to looper ticks; each tick flashes that step's button and plays the sound when the
 * step is set. Leaving through back, the home item or the fab stores the array for the pad id, or
 * clears that pad's sequence when no step is set. The intentinal_pause flag, set in finishApp and
 * read in onPause, keeps the looper running when the screen is left on purpose.
 */
package com.fenvilix.musicpads.view.ui.player;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenvilix.musicpads.R;
import com.fenvilix.musicpads.controller.AudioController;
import com.fenvilix.musicpads.controller.MainLooperController;

public class SequenceCreatorActivity extends AppCompatActivity implements MainLooperController.ISubscriber {
    GridLayout mGrid;
    TextView tv_pace;
    /**
     * Both arrays are indexed by step number, so index i in each refers to the same grid cell and
     * the same matrix entry.
     */
    Button[] controlers_views = new Button[MainLooperController.STEPS];
    CheckBox[] controlers_checks = new CheckBox[MainLooperController.STEPS];
    int sound_id = 0, music_pad_controller_id = 0;
    boolean[] play_sound_in_tick_matrix;
    private boolean intentinal_pause = false;
    private Animation pulse;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sequence_creator);

        tv_pace = findViewById(R.id.textViewPAce);

        sound_id = getIntent().getIntExtra("sound_id", 0);
        music_pad_controller_id = getIntent().getIntExtra("music_pad_id", 0);

        // In edit mode the pad's stored sequence is loaded, so the checkboxes start from it;
        // otherwise every step starts unchecked.
        if (getIntent().getBooleanExtra("edit", false)) {
            play_sound_in_tick_matrix = MainLooperController.getInstance().getSoundSequence(music_pad_controller_id);
        } else {
            play_sound_in_tick_matrix = new boolean[MainLooperController.STEPS];
        }

        //programicaly inject grid
        mGrid = findViewById(R.id.gridLayoutSequencer);
        initGridLayout();

        MainLooperController.getInstance().addSubscription(this);
        updatePaceTextView();
        setActionNavigation();
        loadAnims();

    }

    private void setActionNavigation(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Create a sound sequence");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    private void loadAnims(){
        this.pulse = AnimationUtils.loadAnimation(this, R.anim.pulse);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing here stops ticks from reaching a destroyed activity and its views.
        MainLooperController.getInstance().clearSubscription(this);
    }

    private void initGridLayout() {
        mGrid = findViewById(R.id.gridLayoutSequencer);
        mGrid.removeAllViews();
        mGrid.setColumnCount(8);
        mGrid.setRowCount(5);
        LayoutInflater inflater = LayoutInflater.from(this);

        for (int i = 0; i < MainLooperController.STEPS; i++) {
            View root = inflater.inflate(R.layout.sequence_tick_view, null);
            CheckBox tmp = root.findViewById(R.id.checkBoxTick);

            controlers_views[i] = root.findViewById(R.id.buttonTick);
            // The checkbox id is replaced by its step index so the listener can find which matrix
            // entry to write.
            tmp.setId(i);
            // The matrix needs at least STEPS entries, since every step reads one here.
            tmp.setChecked(play_sound_in_tick_matrix[i]);
            tmp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    play_sound_in_tick_matrix[compoundButton.getId()] = isChecked;
                }
            });
            controlers_checks[i] = tmp;
            // Weight 1 with zero width and height makes every cell take an equal share of the
            // grid's space.
            GridLayout.LayoutParams lParams = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lParams.width = 0;
            lParams.height = 0;

            root.setLayoutParams(lParams);

            mGrid.addView(root);
        }
    }

    /**
     * The button flash is posted to the UI thread, while the sound plays on the calling thread.
     * step must be 0 to 31.
     */
    @Override
    public void onLooperTick(final int step) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                controlers_views[step].setPressed(true);
                controlers_views[step].setPressed(false);
            }
        });
        if (play_sound_in_tick_matrix[step]) playSound();
    }

    private void playSound() {
        AudioController.getInstance(this).playSound(sound_id);
    }

    private void finishApp() {
        intentinal_pause = true;

        // Only a sequence with at least one set step is stored; an all-false one clears the pad
        // instead.
        if (!checkIfClear()) {
            MainLooperController.getInstance().addSoundSequence(play_sound_in_tick_matrix, music_pad_controller_id);
        } else {
            MainLooperController.getInstance().clearSequence(music_pad_controller_id);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishApp sets intentinal_pause, so the onPause that follows leaving does not pause the
        // looper.
        finishApp();
    }

    private boolean checkIfClear(){
        for (int i = 0; i < play_sound_in_tick_matrix.length; i++) {
            if (play_sound_in_tick_matrix[i]) return false;
        }
        return true;
    }

    /**
     * Each tap lowers the looper pace by 5, then the label is refreshed from the controller's new
     * value.
     */
    public void onPaceSrink(View view) {
        MainLooperController.getInstance().changePace(-5);
        view.startAnimation(pulse);
        updatePaceTextView();
    }

    public void onPaceGrow(View view) {
        MainLooperController.getInstance().changePace(5);
        view.startAnimation(pulse);
        updatePaceTextView();

    }

    private void updatePaceTextView(){
        // The pace is cut to an int for display, so a value of 120.7 shows as 120.
        if ( tv_pace != null ) tv_pace.setText((int)MainLooperController.getInstance().getPace() + " kbps");

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only leaving without finishApp, such as going to another app, pauses the looper.
        if (!intentinal_pause) MainLooperController.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, so a later unplanned pause pauses the looper again.
        intentinal_pause = false;
        MainLooperController.getInstance().resume();
    }

    /**
     * Each box that was checked fires its listener on uncheck, so the matrix ends all false along
     * with the grid.
     */
    public void clearAll(View view) {
        for (int i = 0; i < controlers_checks.length; i++) {
            controlers_checks[i].setChecked(false);
        }
    }
}
