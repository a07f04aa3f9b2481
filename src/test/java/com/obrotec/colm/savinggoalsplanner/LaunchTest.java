/*
 * Checks what a user sees on launch: the main screen's title, its two tabs and its Settings menu,
 * and the intro slider that the Application opens only on first run.
 */
package com.obrotec.colm.savinggoalsplanner;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.obrotec.colm.savinggoalsplanner.Intro.IntroSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import static com.obrotec.colm.savinggoalsplanner.AppRobot.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void mainScreenHasTitleTabsAndSettingsMenu() {
        AppCompatActivity main = start(MainActivity.class);

        assertEquals("Savings Tracker", main.getSupportActionBar().getTitle());
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Goals", tabs.getTabAt(0).getText().toString());
        assertEquals("Savings", tabs.getTabAt(1).getText().toString());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertNotNull(tabs.getTabAt(1).getIcon());
        // A RoboMenu is filled by calling onCreateOptionsMenu directly, so the first item's title
        // and icon can be inspected.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        MenuItem settings = menu.getItem(0);
        assertEquals("Settings", settings.getTitle().toString());
        assertNotNull(settings.getIcon());

        menu(main, "Settings");
        // nextScreen reports the started activity's class name relative to the app package.
        assertEquals(".Settings.SettingsActivity", nextScreen(main));
    }

    @Test
    public void firstLaunchShowsTheIntroOnceAndItLeadsToTheMainScreen() {
        // The intro is the activity the Application started at startup; by the time it shows,
        // "firstrun" is already stored as false.
        Activity intro = next(null);
        assertTrue(intro instanceof IntroSlider);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(intro).getBoolean("firstrun", true));

        tap(intro, R.id.startButton);
        assertEquals(".MainActivity", nextScreen(intro));
        assertTrue(intro.isFinishing());

        // Running Application.onCreate again, with firstrun now false, must start no activity, so
        // the intro appears only once.
        RuntimeEnvironment.getApplication().onCreate();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
