/*
 * Runs a 32-step sequencer clock on its own thread between resume and pause. Each tick first tells
 * every subscriber the step, then plays and pulses each pad whose pattern, stored by pad index, is
 * true at that step. Patterns and subscribers live in concurrent collections because the UI thread
 * changes them while the looper thread reads them. The pad array is set by the activity and read
 * without a copy.
 */
package com.fenvilix.musicpads.controller;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ticks steps 0 to 31 over and over on a background thread while resumed. Each tick goes to the
 * subscribers and plays every pad whose stored pattern has that step. The pace is in ticks per
 * minute.
 */
public class MainLooperController {
    /**
     * Length of one loop; every stored pattern needs at least this many entries, as tick reads
     * pattern[step] for steps 0 to 31.
     */
    public static final int STEPS = 32;
    /**
     * Floor for the pace, which keeps each sleep at most 60000 / 5 = 12000 ms and never divides by
     * zero or a negative pace.
     */
    private static final int MIN_PACE = 5;
    private static MainLooperController instance;

    private final List<ISubscriber> subscribers = new CopyOnWriteArrayList<>();
    private final Map<Integer, boolean[]> sequences = new ConcurrentHashMap<>();
    private MusicPadTouchController[] pads = new MusicPadTouchController[0];
    /**
     * Read fresh every tick, so a change takes effect from the next sleep: at 300, each step
     * sleeps 60000 / 300 = 200 ms and a full loop takes 6.4 s.
     */
    private volatile float pace = 300;
    /**
     * The running thread, or null when paused; the loop keeps going only while this still points
     * to itself.
     */
    private volatile Thread looper_thread;

    public interface ISubscriber {
        void onLooperTick(int step);
    }

    public static synchronized MainLooperController getInstance() {
        if (instance == null) instance = new MainLooperController();
        return instance;
    }

    /**
     * Keeps the array itself, whose slots fill once the pads are built.
     */
    public void addMusicTouchControlers(MusicPadTouchController[] pads) {
        this.pads = pads;
    }

    public void setPace(int pace) {
        // Example: setPace(2) stores 5, setPace(120) stores 120.
        this.pace = Math.max(MIN_PACE, pace);
    }

    public void changePace(int delta) {
        // The pace only ever holds whole numbers, as setPace takes an int, so the cast drops
        // nothing; changePace(-400) from 300 ends at 5.
        setPace((int) pace + delta);
    }

    public float getPace() {
        return pace;
    }

    public synchronized void resume() {
        // A second resume while running does nothing, so this method never starts a second looper
        // thread.
        if (looper_thread != null) return;
        looper_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each resume starts again at step 0.
                int step = 0;
                // Ends the loop once pause has cleared looper_thread or a later resume has
                // replaced it.
                while (looper_thread == Thread.currentThread()) {
                    tick(step);
                    step = (step + 1) % STEPS;
                    try {
                        // Float division, truncated to whole milliseconds: 60000 / 7 gives 8571
                        // ms.
                        Thread.sleep((long) (60000 / pace));
                    } catch (InterruptedException e) {
                        // pause interrupts a sleeping thread, which ends here without another
                        // tick.
                        return;
                    }
                }
            }
        });
        // Started after the field is assigned, so the new thread's first check already sees
        // itself.
        looper_thread.start();
    }

    public synchronized void pause() {
        if (looper_thread == null) return;
        looper_thread.interrupt();
        // Cleared at once, so resume may start a new thread before the old one has finished its
        // current tick.
        looper_thread = null;
    }

    private void tick(int step) {
        // Subscribers hear a step before its pads play.
        for (ISubscriber subscriber : subscribers) {
            subscriber.onLooperTick(step);
        }
        // Local copy of the reference, so a new array set mid-tick does not mix two arrays in one
        // pass.
        MusicPadTouchController[] pads = this.pads;
        for (int i = 0; i < pads.length; i++) {
            boolean[] pattern = sequences.get(i);
            MusicPadTouchController pad = pads[i];
            // Pads not built yet are null slots in the array and are skipped.
            if (pattern != null && pattern[step] && pad != null) {
                // Plays on the looper thread through the app-wide AudioController; playSoundAnim
                // posts the pulse to the UI thread.
                AudioController.getInstance(pad.getView().getContext()).playSound(pad.getMusicPointer());
                pad.playSoundAnim();
            }
        }
    }

    public void addSubscription(ISubscriber subscriber) {
        subscribers.add(subscriber);
    }

    public void clearSubscription(ISubscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void addSoundSequence(boolean[] pattern, int pad) {
        // Stores the array itself, not a copy, so later writes to it change what plays; a second
        // call for the same pad replaces the first pattern.
        sequences.put(pad, pattern);
    }

    /**
     * Null when the pad has no pattern.
     */
    public boolean[] getSoundSequence(int pad) {
        return sequences.get(pad);
    }

    public void clearSequence(int pad) {
        sequences.remove(pad);
    }
}
