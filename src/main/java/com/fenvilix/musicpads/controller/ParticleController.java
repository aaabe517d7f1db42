/*
 * Drives the decorative layer of the player. initParticles adds twelve invisible dot views to the
 * parent, sets the resting opacity of the circle and shapes, paints everything and starts the
 * endless rotation. playSoundEffect then resets and relaunches the circle pulse and the dot burst
 * on each call. hideBackground and showBackground switch the rotation and the burst off and on,
 * and setNewColor repaints every view; initParticles has to run before setNewColor or
 * playSoundEffect, which expect the dot views to exist.
 */
package com.fenvilix.musicpads.controller;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * The player's effect layer: a circle and two shapes that turn slowly while the background is
 * shown, and particles that burst from the centre on every sound, all in the effect colour.
 */
public class ParticleController {
    private static final int PARTICLES_NUM = 12;
    private static final int PARTICLE_SIZE_DP = 12;

    private final Context context;
    private final ViewGroup particle_parent;
    private final View circle, shape, shape_b;
    private final View[] particles = new View[PARTICLES_NUM];
    private final Random random = new Random();
    private int color;
    private boolean shown = true;

    public ParticleController(Context context, ViewGroup particle_parent, View circle, View shape, View shape_b, int color) {
        this.context = context;
        this.particle_parent = particle_parent;
        this.circle = circle;
        this.shape = shape;
        this.shape_b = shape_b;
        this.color = color;
    }

    public void initParticles() {
        // Converted from dp to pixels: at density 2, 12 dp gives 24 px.
        int size = (int) (PARTICLE_SIZE_DP * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < PARTICLES_NUM; i++) {
            particles[i] = new View(context);
            // Invisible until a burst, so the dots don't sit as a cluster in the centre.
            particles[i].setAlpha(0);
            // Centred in the parent, which is the burst's starting point; the params expect a
            // FrameLayout parent.
            particle_parent.addView(particles[i], new FrameLayout.LayoutParams(size, size, android.view.Gravity.CENTER));
        }
        // Resting opacity of the circle and the two shapes.
        circle.setAlpha(0.3f);
        shape.setAlpha(0.5f);
        shape_b.setAlpha(0.5f);
        paintAll();
        startRotation();
    }

    public void setNewColor(int color) {
        this.color = color;
        paintAll();
    }

    private void paintAll() {
        paint(circle, GradientDrawable.OVAL);
        paint(shape, GradientDrawable.RECTANGLE);
        paint(shape_b, GradientDrawable.RECTANGLE);
        for (View particle : particles) {
            paint(particle, GradientDrawable.OVAL);
        }
    }

    private void paint(View view, int form) {
        // A new drawable per view, so repainting one view never changes another's background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(form);
        drawable.setColor(color);
        view.setBackground(drawable);
    }

    /**
     * Pulses the circle and sends every particle from the centre in a random direction, fading.
     */
    public void playSoundEffect() {
        if (!shown) return;
        // Cancels the running pulse first, so rapid sounds restart it from 1.3 instead of stacking
        // animations.
        circle.animate().cancel();
        circle.setScaleX(1.3f);
        circle.setScaleY(1.3f);
        circle.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        // Half the parent's smaller side: for a 1080 × 1920 parent, reach is 540 and each dot
        // travels from 270 to just under 540 px. Before layout the size is 0, so the dots only
        // fade where they stand.
        float reach = Math.min(particle_parent.getWidth(), particle_parent.getHeight()) / 2f;
        for (View particle : particles) {
            // Uniform angle over the full circle, in radians.
            double angle = random.nextDouble() * 2 * Math.PI;
            float distance = reach * (0.5f + random.nextFloat() / 2);
            // Reset to the centre and to full opacity, so each burst starts fresh even if the last
            // one is still flying.
            particle.animate().cancel();
            particle.setTranslationX(0);
            particle.setTranslationY(0);
            particle.setAlpha(1);
            particle.animate()
                    .translationX((float) (Math.cos(angle) * distance))
                    .translationY((float) (Math.sin(angle) * distance))
                    .alpha(0)
                    .setDuration(600)
                    .start();
        }
    }

    public void showBackground() {
        shown = true;
        // Starts fresh rotations from their start angles, replacing any still running.
        startRotation();
    }

    public void hideBackground() {
        // Also blocks playSoundEffect until showBackground is called.
        shown = false;
        // Only the rotations and the flying dots stop; the circle keeps its look.
        shape.clearAnimation();
        shape_b.clearAnimation();
        for (View particle : particles) {
            // The null check lets this run before initParticles has created the dots.
            if (particle != null) particle.animate().cancel();
        }
    }

    private void startRotation() {
        rotate(shape, 0, 360);
        // Opposite directions: shape turns clockwise, shape_b counter-clockwise.
        rotate(shape_b, 360, 0);
    }

    private void rotate(View view, float from, float to) {
        // Pivot at the view's own centre, half of its width and height.
        RotateAnimation rotation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One turn every 8 s, forever, with a linear interpolator so the speed stays constant
        // instead of easing at each turn.
        rotation.setDuration(8000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotation);
    }
}
