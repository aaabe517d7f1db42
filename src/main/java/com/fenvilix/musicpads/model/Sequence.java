/*
 * Records timed pad presses and then replays them in a loop on a background thread. onAction
 * drives the cycle: an empty sequence starts recording; a recorded one is closed, copied into an
 * array and played; after that, actions switch between stop and play. Offsets are milliseconds
 * from the first press. last_seq_time is shared by recording, where it holds the start time, and
 * by playback, where it holds the last offset played. state and old_state track the state shown to
 * callers, while the playing and recording flags drive behaviour.
 */
package com.fenvilix.musicpads.model;

import android.util.Pair;

import com.fenvilix.musicpads.IAudible;
import com.fenvilix.musicpads.controller.MusicPadTouchController;

import java.util.LinkedList;

public class Sequence {
    private LinkedList<SequneceAction> seq_times;
    /**
     * A snapshot of seq_times that the player thread reads. It is set only when recording ends and
     * reset to null by clear.
     */
    private SequneceAction[] seq_times_array;
    public LinkedList<Integer> seq_sounds_ids;
    public IAudible sound_player;
    private SeqPlayer seq_player_thread;
    public static final int STATE_EMPTY = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_RECORDING = 3;
    private int state;
    private int old_state;
    private long last_seq_time;

    private boolean playing;
    private boolean recording;

    /**
     * The pair is (current state, previous state), where previous is the value setState replaced.
     */
    public Pair getState(){
        return new Pair(state, old_state);
    }

    public void setState(int state){
        old_state = this.state;
        this.state = state;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    class SeqPlayer extends Thread {
        volatile boolean running = true;

        public boolean isRunning() {
            return running;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        /**
         * Waits between actions by the difference of their offsets, with at least 50 ms. For
         * offsets 0, 30 and 400 the waits are 50, 50 and 370 ms.
         */
        public void startPlayingSequence(){
            last_seq_time = 0;
            if(seq_times_array != null)
            try {
                for (int i = 0; i < seq_times_array.length; i++) {
                    try {
                        SequneceAction seq_action = seq_times_array[i];

                        long wait_time = seq_action.time_played - last_seq_time;
                        if(wait_time < 50){
                            wait_time = 50;
                        }

                        Thread.sleep(wait_time);

                        // The end marker from finishSequence has a null sound id, so it adds only
                        // a wait. That keeps the gap after the last press before the loop starts
                        // over.
                        if (seq_action.sound_id != null && isPlaying()) {
                            sound_player.playSound(seq_action.sound_id);
                            seq_action.view.playSoundAnim();
                        }

                        last_seq_time = seq_action.time_played;

                    } catch (InterruptedException e) {
                        // Only a stop or a restart interrupts this player: the pass ends here.
                        e.printStackTrace();
                        // Returning here ends the current pass. run then checks running, which a
                        // stop or a restart has already set to false.
                        return;
                    }
                }
            }catch (Exception e){
            }
        }


        /**
         * Each loop turn plays the sequence twice and checks running between the passes. The
         * thread ends once running is false.
         */
        public void run() {
            while (running){
                startPlayingSequence();
                if(running == false){
                    break;
                }
                startPlayingSequence();
            }
            currentThread().interrupt();
        }
    }

    public Sequence(IAudible sound_player){
        seq_times = new LinkedList<SequneceAction>();
        seq_sounds_ids = new LinkedList<Integer>();

        this.sound_player = sound_player;

        state = STATE_EMPTY;
        old_state = STATE_EMPTY;
    }


    /**
     * The first press gets offset 0 and stores the current time. Later presses are measured from
     * it: a first press at 1000 ms and the next at 1250 ms give offset 250.
     */
    public void addSeqAction(Integer sound_id, MusicPadTouchController view) {
        SequneceAction seq_action = new SequneceAction(sound_id, view);
        if(seq_times.isEmpty()){
            seq_action.time_played = 0L;
            last_seq_time = System.currentTimeMillis();
        } else {
            seq_action.time_played = System.currentTimeMillis() - last_seq_time;
        }

        seq_times.add(seq_action);
    }

    public void finishSequence(){
        // Appends an end marker with the release time as its offset, so the pause after the last
        // press is kept in the loop.
        addSeqAction(null,null);
    }


    public void play(){
        setState(STATE_PLAYING);
        this.playing = true;
        // Any previous player is stopped and interrupted before a new one starts, so at most one
        // thread plays this sequence.
        if (seq_player_thread != null) {
            seq_player_thread.setRunning(false);
            seq_player_thread.interrupt();
            seq_player_thread = null;
        }

        // With nothing recorded no thread starts, but the state and the playing flag still read as
        // playing.
        if (!seq_times.isEmpty()) {
            seq_player_thread = new SeqPlayer();
            seq_player_thread.start();
        }
    }

    public void kill_seq_thread(){
        playing = false;
        if (seq_player_thread != null) {
            seq_player_thread.setRunning(false);
            // The interrupt wakes the player from its sleep, so it stops without waiting out the
            // current delay.
            seq_player_thread.interrupt();
            seq_player_thread = null;
        }
    }


    public void stop(){
        setPlaying(false);
        kill_seq_thread();

        setState(STATE_PAUSED);
    }


    public void clear(){
        kill_seq_thread();

        seq_times.clear();
        seq_times_array = null;
        seq_sounds_ids.clear();

        setState(STATE_EMPTY);
    }

    /**
     * The state machine has three cases. Recorded and recording: close, snapshot and play.
     * Recorded and playing: stop. Recorded and stopped: play. When nothing is recorded, the action
     * only turns recording on.
     */
    public void onAction(){
        if (!seq_times.isEmpty()) {
            if (isRecording()){
                finishSequence();
                setRecording(false);
                copySequenceListToArray();
                play();

            } else if (isPlaying()){
                stop();

            } else if (!isPlaying()){
                play();
            }

        } else {
            if (!isRecording()) {
                setRecording(true);
            }

            setState(STATE_RECORDING);
        }
    }


    /**
     * Copies the recorded list into the fixed array that the player thread reads by index.
     */
    private void copySequenceListToArray(){
        int index = 0;
        seq_times_array = new Sequence.SequneceAction[seq_times.size()];
        for (SequneceAction seq_action : seq_times){
            seq_times_array[index] = seq_action;
            index++;
        }
    }


    /**
     * Keeps each sound id once, in the order it was first added.
     */
    public void addSound(Integer sound_id){
        if(!seq_sounds_ids.contains(sound_id))
            seq_sounds_ids.add(sound_id);
    }

    /**
     * One recorded press: time_played is its offset in ms from the first press. The end marker
     * leaves sound_id and view null.
     */
    public class SequneceAction{
        MusicPadTouchController view;
        Integer sound_id;
        Long time_played;
        public SequneceAction(Integer sound_id, MusicPadTouchController view){
            this.view = view;
            this.sound_id = sound_id;
        }
    }
}
