package com.fenvilix.musicpads.view.ui.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvilix.musicpads.R;
import com.fenvilix.musicpads.model.Sequence;

/**
 * A simple {@link Fragment} subclass.
 * Activities that host this must implement the
 * interface to handle long click and simple click events, ensuring
 * multitouch firing as well
 * use the {@link SequenceButtonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SequenceButtonFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set only by onAttach and cleared by onDetach; every report goes through it.
     */
    private ISequenceFragmentListener mListener;
    /**
     * Assigned in onCreate and passed to the listener so the host knows which button fired.
     */
    SequenceButtonFragment instance;

    boolean multi_touch = false;
    View root_btn;
    ImageView animated_child;


    public SequenceButtonFragment() {
        // Required empty public constructor
    }

    public static SequenceButtonFragment newInstance(String param1, String param2) {
        SequenceButtonFragment fragment = new SequenceButtonFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root_btn = inflater.inflate(R.layout.fragment_sequence_button, container, false);
        // A long press is reported the same way as a multi-touch tap, with the second argument
        // true.
        root_btn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mListener != null) {

                    mListener.onSequenceFragmentAction(instance, true);
                }
                return true;
            }
        });
        root_btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The masked action drops the pointer index, so ACTION_POINTER_DOWN matches
                // whichever extra finger lands.
                int action = MotionEventCompat.getActionMasked(motionEvent);

                // Nothing is consumed here, so the view itself still sees the gesture and detects
                // the long press; it takes the gesture, so the rest of it comes to this listener.
                boolean ret = false;
                switch(action) {
                    case (MotionEvent.ACTION_DOWN):
                        // Only schedules the report. A second finger landing before it fires turns
                        // the same tap into a multi-touch action.
                        onButtonAction();
                        break;
                    case (MotionEvent.ACTION_POINTER_DOWN):
                        if (!multi_touch) {
                            multi_touch = true;
                        }
                        break;
                    case (MotionEvent.ACTION_CANCEL):
                        // A cancelled gesture drops any multi-touch seen so far.
                        multi_touch = false;
                        break;
                    case (MotionEvent.ACTION_MOVE):
                        break;
                    case (MotionEvent.ACTION_UP):
                        break;
                    default :
                        ret = false;
                        break;
                }
                return ret;
            }
        });
        animated_child = root_btn.findViewById(R.id.seq_btn_child);
        return root_btn;
    }

    /**
     * The report is delayed 20 ms so that ACTION_POINTER_DOWN can set multi_touch first. The flag
     * is reset after each report, so the next tap starts out as a single touch. The Handler is
     * created on the calling thread, which is the UI thread when called from the touch listener,
     * so run() executes there too.
     */
    public void onButtonAction() {
        if (mListener != null) {
            //little delay to catch multitouch events
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) mListener.onSequenceFragmentAction(instance, multi_touch);
                    multi_touch = false;
                }
            }, 20);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener throws at once.
        if (context instanceof ISequenceFragmentListener) {
            mListener = (ISequenceFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ISequenceFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * first selects the look. STATE_EMPTY stops the rotation, restores full opacity and shows the
     * playing_loop image. STATE_PAUSED stops the rotation and dims to 25% opacity. STATE_PLAYING
     * spins clockwise once per second. STATE_RECORDING spins counter-clockwise once per 4 seconds,
     * unless second is also STATE_RECORDING. Other values change nothing. Call only after
     * onCreateView and while attached, since animated_child and getContext() are used.
     */
    public void setSequenceState(Pair<Integer, Integer> state_tuple) {
        switch (state_tuple.first) {
            case Sequence.STATE_EMPTY:
                animated_child.clearAnimation();
                // Skips starting a fade when the view is already fully opaque.
                if (animated_child.getAlpha() != 1) animated_child.animate().alpha(1).setDuration(250).start();
                changeDrawable(ContextCompat.getDrawable(getContext(), R.drawable.playing_loop));
                break;
            case Sequence.STATE_PAUSED:
                animated_child.clearAnimation();
                animated_child.animate().alpha(0.25f).setDuration(250).start();
                break;
            case Sequence.STATE_PLAYING:
                // Pivot at half the view's own width and height, so it turns about its centre.
                RotateAnimation rotate_two = new RotateAnimation(0, 359,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotate_two.setDuration(1000);
                rotate_two.setRepeatCount(Animation.INFINITE);
                rotate_two.setInterpolator(new LinearInterpolator());
                animated_child.startAnimation(rotate_two);
                if (animated_child.getAlpha() != 1) animated_child.animate().alpha(1).setDuration(250).start();
                break;
            case Sequence.STATE_RECORDING: //Message for loop
                // When second is STATE_RECORDING, the spin, image swap and toast are not started again.
                if (state_tuple.second != Sequence.STATE_RECORDING) {

                    RotateAnimation rotate_rigth = new RotateAnimation(359, 0,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate_rigth.setDuration(4000);
                    rotate_rigth.setRepeatCount(Animation.INFINITE);
                    rotate_rigth.setInterpolator(new LinearInterpolator());
                    animated_child.startAnimation(rotate_rigth);
                    changeDrawable(ContextCompat.getDrawable(getContext(), R.drawable.playing_loop));
                    Toast.makeText(getContext(), "Tap again to play looped sound", Toast.LENGTH_SHORT).show();

                }

                break;
        }
    }

    /**
     * Shrinks to 10% in 100 ms, swaps the image while small, then grows back in 100 ms, about 200
     * ms in all.
     */
    private void changeDrawable(final Drawable img){
        animated_child.animate().scaleX(0.1f).scaleY(0.1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animated_child.setImageDrawable(img);
                // The view keeps one animator: without clearing this listener, every later
                // animation on it would end here again and restart the grow, over and over.
                animated_child.animate()
                        .setListener(null)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(100)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .start();
            }
        }).setDuration(100).setInterpolator(new FastOutSlowInInterpolator()).start();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface ISequenceFragmentListener {
        void onSequenceFragmentAction(SequenceButtonFragment fragment, boolean multi_touch);
    }
}
