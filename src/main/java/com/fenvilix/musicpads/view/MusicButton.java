/*
 * Adds only the (Context, AttributeSet) constructor that inflating it from XML requires, and
 * inherits everything else from AppCompatImageButton.
 */
package com.fenvilix.musicpads.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

/**
 * The image button of a pad (layout btn).
 */
public class MusicButton extends AppCompatImageButton {

    public MusicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
