/*
 * Keeps one Sequence per pad id and routes pad actions to them. A sequence is created on the first
 * action for an unknown id, and that action also starts its recording. Each sound press is added
 * to every sequence that is recording at that moment. pause stops the sequences that are playing
 * and remembers them; resume restarts exactly those.
 */
package com.fenvilix.musicpads.controller;

import android.util.Pair;

import com.fenvilix.musicpads.IAudible;
import com.fenvilix.musicpads.model.Sequence;

import java.util.ArrayList;
import java.util.HashMap;

public class SequenceController{
    private HashMap<Integer, Sequence> sequences;
    private int selected_seq_id;
    private IAudible sound_player;
    /**
     * Holds only the sequences that pause stopped, so resume does not start sequences that were
     * already stopped.
     */
    private ArrayList<Sequence> suspended_sequences ;

    public SequenceController(IAudible sound_player){
        this.sequences = new HashMap<>();
        this.selected_seq_id = 0;
        this.suspended_sequences = new  ArrayList<Sequence>();
        this.sound_player = sound_player;
    }

    /**
     * A first action on an unknown id goes to addSequence, which also calls onAction, so the new
     * sequence starts recording at once.
     */
    public void onSequenceAction(int sequence_id){
        if (sequences.containsKey(sequence_id)) {
            sequences.get(sequence_id).onAction();
        } else {
            addSequence(sequence_id);
        }
    }


    public void addSequence(int sequence_id){
        Sequence tmp = new Sequence(sound_player);
        sequences.put(sequence_id, tmp);
        tmp.onAction();
    }

    public void deleteSequence(int sequence_id){
        sequences.get(sequence_id).clear();
    }

    public boolean isRecording(){
       return false;
    }

    /**
     * One press is copied into each sequence that is recording, and addSound keeps its sound ids
     * distinct.
     */
    public void addSeqAction(Integer sound_id, MusicPadTouchController view){
        for (Sequence sequence : sequences.values()) {
            if (sequence.isRecording()) {
                sequence.addSeqAction(sound_id, view);
                sequence.addSound(sound_id);
            }
        }
    }

    public Pair getSequenceState(int id){
        return sequences.get(id).getState();
    }


    /**
     * stop clears the playing flag, so a second pause before resume does not add the same sequence
     * again.
     */
    public void pause(){
        for (Sequence sequence : sequences.values()){
            if(sequence.isPlaying()){
                suspended_sequences.add(sequence);
                sequence.stop();
            }
        }
    }

    public void resume(){
        for (Sequence sequence : suspended_sequences){
            sequence.play();
        }
        // Emptied after the restart so that a later resume does not play these sequences again.
        suspended_sequences.clear();
    }
}
