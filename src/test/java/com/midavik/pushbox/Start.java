package com.midavik.pushbox;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric hosts the app as a device would (the Play Store's billing
 * service bound), launches the launcher activity and prints what the main menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Prints the app name and the four button labels, then checks them in this order.
     */
    @Test
    public void mainMenuShowsItsButtons() {
        Host.bindStore();
        IndexActivity menu = Robolectric.buildActivity(IndexActivity.class).setup().get();
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.play, R.id.leaderboard, R.id.achievements, R.id.options}) {
            shown.append('[').append(((Button) menu.findViewById(id)).getText()).append("] ");
        }
        System.out.println(menu.getString(R.string.app_name) + ": " + shown.toString().trim());
        assertEquals("[Play] [Leaderboard] [Achievements] [Options]", shown.toString().trim());
    }
}
