/*
 * Checks FirstActivity's start-up choice. The Tutorial preference decides whether the tutorial
 * shows or MenuActivity opens at once, and finishing the tutorial opens the menu.
 */
package com.fenvilix.musicpads.view.ui.tutorial;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import com.fenvilix.musicpads.view.ui.menu.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void firstLaunchShowsTheTutorialThenTheMenu() {
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        // On a first launch, the flag is already true after setup and nothing has started yet; the
        // menu opens only when finishTutorial() runs.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(first).getBoolean("Tutorial", false));
        assertNull(shadowOf(first).getNextStartedActivity());

        first.finishTutorial();
        assertEquals(MenuActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchOpensTheMenuAtOnce() {
        // With the flag set before launch, setup alone starts MenuActivity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("Tutorial", true).commit();
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        assertEquals(MenuActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }
}
