/*
 * Serves as the base of the screen tests. Before each test it resets the static game, theme,
 * consent and ad state and pins the day's words. It also gives helpers that build MainActivity,
 * advance its looper, find views by id name and keys by label, tap keys and read rows. Tests call
 * start() themselves after changing any state that must apply when the activity is created, and
 * may call it again to stand for the player coming back.
 */
package com.welnorix.game.squardle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.consent_sdk.zza;

import app.ads.ConsentManager;
import app.ads.GameState;
import app.ads.ThemeColors;

/**
 * Starts MainActivity as Android does on an English game with known words, and plays it by
 * touching the on-screen keys.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screen {
    /**
     * One answer per row, row 1 first; every expected tile in the tests is worked out from these.
     */
    public static final String[] WORDS = {"HOUSE", "PLANT", "CRANE", "BRICK", "MOUNT"};
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    /**
     * The game, theme and counter fields are static, so they are reset here rather than left over
     * from the previous test.
     */
    @Before
    public void newGame() {
        GameState.toast = null;
        zza.zza(App.instance).zzb().reset();
        ConsentManager.initialized.set(false);
        // While this is 0, RewardedAd.load reports a failure until ads are initialised again.
        MobileAds.initializations = 0;
        GameState.language = "EN";
        GameState.vibrate = true;
        GameState.playedCount = 0;
        ThemeColors.darkTheme = true;
        ThemeColors.colorBlind = false;
        // startNewGame picks the day's words, so the fixed ones must be set after it or they would
        // be replaced.
        GameState.startNewGame(App.instance);
        for (int row = 1; row < 6; row++) {
            GameState.setWordToday(row, WORDS[row - 1]);
        }
    }

    /**
     * setup() takes the activity through creation to resume, and idle(0) then runs what it posted.
     */
    public MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(0);
        return activity;
    }

    /**
     * The main looper is paused, so posted and delayed work runs only when a test moves the clock
     * forward here.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Looks a view up by its id name; an unknown name gives id 0 and so no view.
     */
    public TextView view(String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    public TextView key(String label) {
        return (TextView) activity.keyViews.get(label);
    }

    /**
     * A down and an up at the same moment make one complete tap, delivered through the key's touch
     * dispatch.
     */
    public void touch(View key) {
        long now = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Types the letters, then ENTER, and waits until the rows have turned and the input is free. */
    public void guess(String word) {
        for (char letter : word.toCharArray()) {
            touch(key("" + letter));
        }
        touch(key("ENTER"));
        idle(2000);
    }

    /** Clicks the view that shows the text, as a user taps it. */
    public void click(View root, int text) {
        // found.get(0) throws IndexOutOfBoundsException when no view shows the text.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle(0);
    }

    /**
     * Drawables loaded from the same resource share one ConstantState, so this identity check
     * tells which resource the background came from.
     */
    public boolean shows(View view, int drawable) {
        return view.getBackground().getConstantState() == activity.getDrawable(drawable).getConstantState();
    }

    /**
     * Empty cells add nothing, so the result can be shorter than five letters.
     */
    public String row(int row) {
        String text = "";
        for (int col = 1; col < 6; col++) {
            text += view("x" + row + col).getText();
        }
        return text;
    }
}
