// Stand-in for the tutorial library com.hololo.tutorial.library, which no registry serves here:
// just the members that FirstActivity calls.
package com.hololo.tutorial.library;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the added steps one after the other, with a dot per step; the button moves on and calls
 * finishTutorial() after the last step.
 */
public class TutorialActivity extends AppCompatActivity {
    private final List<Step> steps = new ArrayList<>();
    private int current;
    private int indicator;
    private int indicatorSelected;
    private LinearLayout root;
    private LinearLayout indicators;
    private ImageView image;
    private TextView title;
    private TextView content;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(48, 48, 48, 48);
        image = new ImageView(this);
        title = new TextView(this);
        title.setTextSize(24);
        content = new TextView(this);
        content.setTextSize(16);
        indicators = new LinearLayout(this);
        indicators.setGravity(Gravity.CENTER);
        next = new Button(this);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (current < steps.size() - 1) {
                    showStep(current + 1);
                } else {
                    finishTutorial();
                }
            }
        });
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        for (View view : new View[]{title, content, indicators, next}) {
            root.addView(view);
        }
        for (TextView text : new TextView[]{title, content}) {
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
        }
        root.setVisibility(View.INVISIBLE);
        setContentView(root);
    }

    public void addFragment(Step step) {
        steps.add(step);
        showStep(current);
    }

    public void setIndicator(int drawable) {
        indicator = drawable;
    }

    public void setIndicatorSelected(int drawable) {
        indicatorSelected = drawable;
    }

    public void finishTutorial() {
        finish();
    }

    private void showStep(int index) {
        current = index;
        Step step = steps.get(index);
        root.setVisibility(View.VISIBLE);
        root.setBackgroundColor(step.backgroundColor);
        image.setImageResource(step.drawable);
        title.setText(step.title);
        content.setText(step.content);
        next.setText(index < steps.size() - 1 ? "Next" : "Finish");
        indicators.removeAllViews();
        for (int i = 0; i < steps.size(); i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(i == index ? indicatorSelected : indicator);
            dot.setPadding(8, 24, 8, 24);
            indicators.addView(dot);
        }
    }
}
