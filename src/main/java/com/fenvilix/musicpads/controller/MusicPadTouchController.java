/*
 * Binds one pad's button to sound, recording and the sequencer. On finger down it asks the
 * activity to play its pointer, reports the touch to the SequenceController and pulses the button.
 * A long press asks the activity to open the sequencer, in edit mode when MainLooperController
 * already holds a pattern for this pad's index.
 */
package com.fenvilix.musicpads.controller;

import android.support.v7.widget.GridLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fenvilix.musicpads.R;
import com.fenvilix.musicpads.view.MusicButton;
import com.fenvilix.musicpads.view.ui.player.MainActivity;

/**
 * One pad: a touch plays its sound with the particle effect, goes to the recording loops and
 * animates the pad; a long press opens the sequence creator for it.
 */
public class MusicPadTouchController implements View.OnTouchListener {
    private final MusicButton view;
    private final ImageView image;
    /**
     * The pointer handed to playSoundFromView and addSeqAction; index is separate and keys the
     * looper's patterns.
     */
    private final int music_pointer;
    private final MainActivity activity;
    private final SequenceController sequence_controller;
    private final int index;

    public MusicPadTouchController(GridLayout grid, MusicButton view, ImageView image, int music_pointer,
                                   MainActivity activity, SequenceController sequence_controller, int index) {
        this.view = view;
        this.image = image;
        this.music_pointer = music_pointer;
        this.activity = activity;
        this.sequence_controller = sequence_controller;
        this.index = index;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Edit mode depends on whether MainLooperController has a pattern stored under
                // this pad's index.
                boolean edit = MainLooperController.getInstance().getSoundSequence(MusicPadTouchController.this.index) != null;
                MusicPadTouchController.this.activity.openSequencerActivity(MusicPadTouchController.this, edit);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    /**
     * Returns false so the button still shows its pressed state and detects the long press.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the down event acts, so the sound starts as the finger lands; moves and the up
        // event pass through untouched.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activity.playSoundFromView(music_pointer, v);
            sequence_controller.addSeqAction(music_pointer, this);
            playSoundAnim();
        }
        return false;
    }

    /**
     * Posted to the UI thread, so loop and looper threads may call it.
     */
    public void playSoundAnim() {
        view.post(new Runnable() {
            @Override
            public void run() {
                // Loads the animation anew each time; starting it on a button that is still
                // pulsing restarts the pulse.
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.pulse));
            }
        });
    }

    public MusicButton getView() {
        return view;
    }

    public ImageView getImage() {
        return image;
    }

    public int getMusicPointer() {
        return music_pointer;
    }

    public int getIndex() {
        return index;
    }
}
