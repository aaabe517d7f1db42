/*
 * Opens SequenceCreatorActivity for pad 5 and checks its 32-step grid and pace buttons against the
 * MainLooperController singleton. close() tears the editor down and removes pad 5's pattern, so
 * nothing carries over between tests.
 */
package com.fenvilix.musicpads.view.ui.player;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvilix.musicpads.R;
import com.fenvilix.musicpads.controller.MainLooperController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SequenceCreatorActivityTest {
    private ActivityController<SequenceCreatorActivity> creator;

    @After
    public void close() {
        creator.pause().stop().destroy();
        MainLooperController.getInstance().clearSequence(5);
    }

    /**
     * The pad id goes in music_pad_id; with edit true the editor shows the pattern already stored
     * for that pad.
     */
    private SequenceCreatorActivity open(boolean edit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SequenceCreatorActivity.class);
        intent.putExtra("music_pad_id", 5).putExtra("edit", edit);
        creator = Robolectric.buildActivity(SequenceCreatorActivity.class, intent).setup();
        return creator.get();
    }

    @Test
    public void clearAllUnchecksEveryStepAndClearsThePattern() {
        boolean[] pattern = new boolean[32];
        pattern[0] = pattern[31] = true;
        // A pattern with steps 0 and 31 set is stored first, and the editor opened in edit mode
        // shows step 31 ticked.
        MainLooperController.getInstance().addSoundSequence(pattern, 5);
        SequenceCreatorActivity activity = open(true);
        assertTrue(((CheckBox) activity.findViewById(31)).isChecked());

        activity.clearAll(null);
        for (int i = 0; i < 32; i++) assertFalse(((CheckBox) activity.findViewById(i)).isChecked());
        // clearAll changes the stored array itself, since the test's own pattern now has both
        // steps false. Going back with no step set removes pad 5's pattern.
        assertFalse(pattern[0] || pattern[31]);
        activity.onBackPressed();
        assertNull(MainLooperController.getInstance().getSoundSequence(5));
    }

    @Test
    public void paceButtonsMoveThePaceByFiveAndShowIt() {
        MainLooperController.getInstance().setPace(300);
        SequenceCreatorActivity activity = open(false);
        TextView label = activity.findViewById(R.id.textViewPAce);
        assertEquals("300 kbps", label.getText().toString());

        // Each press moves the pace by 5, and the label shows the value followed by kbps: 300 goes
        // to 305, then two presses down give 295.
        activity.onPaceGrow(label);
        assertEquals("305 kbps", label.getText().toString());
        activity.onPaceSrink(label);
        activity.onPaceSrink(label);
        assertEquals(295, (int) MainLooperController.getInstance().getPace());
        assertEquals("295 kbps", label.getText().toString());

        // At pace 5, a press down leaves 5, so the pace never reaches 0.
        MainLooperController.getInstance().setPace(5);
        activity.onPaceSrink(label);
        assertEquals("the pace never stops the looper", 5, (int) MainLooperController.getInstance().getPace());
    }
}
