/*
 * Plays the Squardle screen through Screen's helpers and checks what the player sees and what is
 * saved. The tests cover the board, input row and keyboard after start, typing and erasing,
 * refused guesses, one guess scored across all five rows, winning, giving up, coming back to a
 * game in progress, the daily reminder and the immersive flags. Every test starts from Screen's
 * fixed answers HOUSE, PLANT, CRANE, BRICK and MOUNT, so each expected tile and colour can be
 * worked out by hand. Calling start() a second time builds a fresh activity, standing for the
 * player returning, with the game carried over through GameState and the preferences.
 */
package com.welnorix.game.squardle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.ads.GameState;
import app.ads.ThemeColors;

public class PlayTest extends Screen {

    /**
     * Reads a key's or panel's background colour; it throws ClassCastException if the background
     * is not a plain ColorDrawable.
     */
    private int color(View key) {
        return ((ColorDrawable) key.getBackground()).getColor();
    }

    /**
     * Reads a saved statistic by its string-resource key, giving 0 when nothing has been stored
     * yet.
     */
    private int savedInt(int key) {
        return App.getPreferences().getInt(activity.getString(key), 0);
    }

    /**
     * Native graphics lets getLineCount further down come from real text layout.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startShowsBoardInputRowKeyboardTitleAndCounter() {
        GameState.wordleSaved = 0;
        start();
        // Rows and columns run from 1 to 5 and cells are named x<row><col>; the input row's cells
        // are input11 to input15, so here the row counter doubles as the input column.
        for (int row = 1; row < 6; row++) {
            assertEquals(5, GameState.getWordToday(row).length());
            for (int col = 1; col < 6; col++) {
                assertNotNull(view("x" + row + col));
            }
            assertEquals(View.VISIBLE, view("input1" + row).getVisibility());
        }
        // The keyboard is three rows, and keyViews holds 28 labelled keys, ENTER and BACK among
        // them.
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.keyboard)).getChildCount());
        assertEquals(28, activity.keyViews.size());
        assertEquals("Squardle(en)", view("title").getText().toString());
        assertEquals("0", view("num_guesses").getText().toString());
        assertNotNull(activity.findViewById(R.id.adView));

        // The light theme paints a light screen, and the title keeps one line beside a wide counter.
        ThemeColors.darkTheme = false;
        // 100 gives a three-digit counter, and the second start() builds a new activity so that
        // the light theme and this count both apply to it.
        GameState.guessCount = 100;
        start();
        // The title's grandparent is the panel that carries the screen colour.
        assertEquals(activity.getColor(R.color.main_color_light), color((View) view("title").getParent().getParent()));
        assertEquals(1, view("title").getLineCount());
    }

    @Test
    public void keysFillTheInputRowAndBackErases() {
        start();
        // BACK on an empty input must leave it empty rather than fail.
        touch(key("BACK"));
        assertEquals("", GameState.currentWord);
        touch(key("H"));
        touch(key("O"));
        assertEquals("HO", GameState.currentWord);
        // Typed letters fill the input row from the left, so the second letter lands in input12.
        assertEquals("O", view("input12").getText().toString());
        // BACK removes the last letter from both the cell and currentWord.
        touch(key("BACK"));
        assertEquals("", view("input12").getText().toString());
        assertEquals("H", GameState.currentWord);
    }

    @Test
    public void shortOrUnknownGuessesAreRefused() {
        start();
        touch(key("H"));
        touch(key("O"));
        touch(key("U"));
        touch(key("S"));
        // Four letters are too short: the guess is refused with a toast, a vibration and an
        // animation on the first word row.
        touch(key("ENTER"));
        assertEquals(activity.getString(R.string.msg_short), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertNotNull(activity.findViewById(R.id.word1).getAnimation());
        touch(key("Q"));
        // HOUSQ has five letters but is not a known word, so it gets the other message; neither
        // refusal counts as a guess.
        touch(key("ENTER"));
        assertEquals(activity.getString(R.string.msg_unvalid), ShadowToast.getTextOfLatestToast());
        assertEquals(0, GameState.guessCount);
    }

    @Test
    public void guessScoresEveryRowAndKey() {
        start();
        // row() skips empty cells, so row 1 will read HOSE: H, O, a blank third cell because R is
        // not in HOUSE, then S and E.
        guess("HORSE");
        // HOUSE: H O S E in place; PLANT: none; CRANE: R elsewhere, E in place.
        assertEquals("HOSE", row(1));
        assertTrue(shows(view("x11"), R.drawable.textback_correct));
        // An unsolved cell keeps the plain tile, not the correct one.
        assertTrue(shows(view("x13"), R.drawable.textback));
        assertFalse(shows(view("x13"), R.drawable.textback_correct));
        assertTrue(shows(view("x35"), R.drawable.textback_correct));
        // A letter found elsewhere is shown in the column where the guess had it, here R in column
        // 3 of CRANE, on the wrong-place tile.
        assertTrue(shows(view("x33"), R.drawable.textback_wrong));
        assertEquals("R", view("x33").getText().toString());
        // H, in place in HOUSE, colours its key key_correct; R, found only out of place, colours
        // its key key_wrong.
        assertEquals(activity.getColor(R.color.key_correct), color(key("H")));
        assertEquals(activity.getColor(R.color.key_wrong), color(key("R")));
        assertEquals("1", view("num_guesses").getText().toString());
        // The guess count is saved at once, not only when the game ends.
        assertEquals(1, savedInt(R.string.pk_save_count_guesses));
        // After scoring, both the input row and currentWord are cleared for the next guess.
        assertEquals("", view("input11").getText().toString());
        assertEquals("", GameState.currentWord);
    }

    @Test
    public void solvingAllFiveWordsWinsAndRecords() {
        start();
        // Each word solves its own row, so the game is won in five guesses.
        for (String word : WORDS) {
            guess(word);
        }
        // The extra wait lets the game-over steps that follow the last row run.
        idle(2000);
        // Five guesses fall in the first win bucket: msg_won_1 and wons_correct, and both the best
        // and the total count are 5.
        assertEquals(activity.getString(R.string.msg_won_1), ShadowToast.getTextOfLatestToast());
        assertTrue(GameState.gameOver);
        assertEquals(1, savedInt(R.string.pk_save_played));
        assertEquals(1, savedInt(R.string.pk_save_wons_correct));
        assertEquals(5, savedInt(R.string.pk_save_min_guesses));
        assertEquals(5, savedInt(R.string.pk_save_total_guesses));
        assertTrue(activity.gameOverDialog.isShowing());
        assertEquals("1", ((TextView) activity.gameOverDialog.findViewById(R.id.recordCorrect)).getText().toString());
        String time = ((TextView) activity.gameOverDialog.findViewById(R.id.time)).getText().toString();
        // The dialog's time must be two-digit hours, minutes and seconds.
        assertTrue(time, time.matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void giveUpRevealsTheWordsAndRecordsALoss() {
        // With 15 guesses already made, the give-up control is shown from the start.
        GameState.guessCount = 15;
        start();
        View giveup = view("giveup");
        assertEquals(View.VISIBLE, giveup.getVisibility());
        giveup.performClick();
        // 3000 ms lets the reveal of all rows finish.
        idle(3000);
        assertEquals("HOUSE", row(1));
        assertEquals("MOUNT", row(5));
        // Revealed answers use the fail tile, and a given-up game counts as played with nothing
        // added to any win bucket.
        assertTrue(shows(view("x11"), R.drawable.textback_fail));
        assertTrue(GameState.gameOver);
        assertEquals(1, savedInt(R.string.pk_save_played));
        assertEquals(0, savedInt(R.string.pk_save_wons_correct) + savedInt(R.string.pk_save_wons_wrong) + savedInt(R.string.pk_save_wons_error));
        assertTrue(activity.gameOverDialog.isShowing());
        assertEquals(View.GONE, giveup.getVisibility());
    }

    @Test
    public void comingBackRepaintsTheGameAndReopensAFinishedOne() {
        start();
        guess("HORSE");
        // P and L are typed but not entered, so that the test can check the pending input
        // survives.
        touch(key("P"));
        touch(key("L"));
        // The fresh activity must repaint the row, hint, key colour and counter from saved state.
        start();
        assertEquals("HO", row(1).substring(0, 2));
        assertEquals("R", view("x33").getText().toString());
        assertEquals(activity.getColor(R.color.key_wrong), color(key("R")));
        assertEquals("1", view("num_guesses").getText().toString());
        // The pending PL comes back with L in the second input cell.
        assertEquals("L", view("input12").getText().toString());

        // The two BACKs clear PL before the winning guesses.
        touch(key("BACK"));
        touch(key("BACK"));
        for (String word : WORDS) {
            guess(word);
        }
        idle(2000);
        // Starting after a finished game reopens the dialog, while played and wins stay at 1, so
        // reopening does not record the game again.
        start();
        assertTrue(activity.gameOverDialog.isShowing());
        assertEquals(1, savedInt(R.string.pk_save_played));
        assertEquals(1, savedInt(R.string.pk_save_wons_correct));
    }

    @Test
    public void firstStartSchedulesTheReminderThatOpensTheGame() {
        GameState.wordleSaved = 0;
        start();
        // The first scheduled alarm must fire tomorrow at 10:00 local time.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        // Robolectric does not fire alarms, so the test broadcasts the alarm's saved intent itself
        // and then lets the posted work run.
        activity.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        idle(0);
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // Tapping the resulting notification must open MainActivity.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void immersiveFlagsComeBackWithTheBars() {
        start();
        View decor = activity.getWindow().getDecorView();
        // Clearing the flags and reporting the change checks that the activity sets 5894 again
        // when the bars come back.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(5894, decor.getSystemUiVisibility());
        decor.setSystemUiVisibility(0);
        // After focus returns, the flags are checked through a 5894 mask, so other bits set
        // alongside them do not fail the test.
        activity.onWindowFocusChanged(true);
        assertEquals(5894, decor.getSystemUiVisibility() & 5894);
    }
}
