/*
 * Robolectric tests of the game's dialogs: game over with share and new word, help, statistics,
 * the share dialog and the back-press rating prompt. Each test starts the activity through Screen,
 * plays guesses and clicks views by text or id. It then checks the intents started, the stored
 * preferences and GameState.
 */
package com.welnorix.game.squardle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ads.GameState;
import app.ads.ThemeColors;

public class DialogsTest extends Screen {

    /**
     * Reads a text view inside a dialog by id, as a String.
     */
    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started activity, checks that it is a chooser wrapping ACTION_SEND, and
     * returns the shared text; each call uses up one started intent, so calls must follow the
     * clicks in order.
     */
    private String sent() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * commit rather than apply, so the value is stored before the dialog reads it.
     */
    private void putInt(int key, int value) {
        App.getPreferences().edit().putInt(activity.getString(key), value).commit();
    }

    @Test
    public void newWordAfterARewardStartsANewGameAndShareSendsTheGrid() {
        start();
        guess("HORSE");
        // Opens the game-over dialog directly instead of finishing the game.
        activity.showGameOver(false, true);
        activity.gameOverDialog.findViewById(R.id.share).performClick();
        // The shared text must contain the grid row expected for the HORSE guess.
        assertTrue(sent().contains("🟩🟩⬛🟩🟩\n"));

        newWordAfterTheAd();
        // Leaving the game for a new word counts it as played, so the stored count is 1.
        assertEquals(1, App.getPreferences().getInt(activity.getString(R.string.pk_save_played), 0));
        assertNotEquals(String.join("", WORDS), String.join("", GameState.wordsToday));
        // The new game starts with an all-zero result for row 1, an empty first row and a guess
        // count of 0.
        assertEquals("00000", GameState.getActualResult(1));
        assertEquals("", row(1));
        assertEquals("0", view("num_guesses").getText().toString());
    }

    /**
     * Clicks new word, which must close the game-over dialog, then confirms the next alert with
     * its positive button and idles so its work runs.
     */
    private void newWordAfterTheAd() {
        activity.gameOverDialog.findViewById(R.id.newWord).performClick();
        assertTrue(!activity.gameOverDialog.isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void aGameLeftForANewWordAfterAWonGameCountsAsPlayed() {
        start();
        for (String word : WORDS) {
            guess(word);
        }
        idle(2000);
        newWordAfterTheAd();
        guess("HORSE");
        click(activity.getWindow().getDecorView(), R.string.btn_statistics);
        newWordAfterTheAd();
        click(activity.getWindow().getDecorView(), R.string.btn_statistics);
        // The won game and the game left after one guess each count once, giving 2 both on screen
        // and in storage.
        assertEquals("2", text(activity.gameOverDialog, R.id.record_played));
        assertEquals(2, App.getPreferences().getInt(activity.getString(R.string.pk_save_played), 0));
    }

    @Test
    public void helpShowsTheTilesOfTheCurrentColours() {
        start();
        click(activity.getWindow().getDecorView(), R.string.btn_help);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        // With the default settings, help shows the correct-tile drawable and the plain correct
        // text.
        assertTrue(shows(help.findViewById(R.id.x11), R.drawable.textback_correct));
        assertEquals(activity.getString(R.string.help_correct), text(help, R.id.textCorrect));

        // Setting the field directly, as SettingsActivity does on a change, switches help to the
        // nerd tile and text.
        ThemeColors.colorBlind = true;
        click(activity.getWindow().getDecorView(), R.string.btn_help);
        help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shows(help.findViewById(R.id.x12), R.drawable.textback_wrong_nerd));
        assertEquals(activity.getString(R.string.help_wrong_nerd), text(help, R.id.textWrong));
    }

    @Test
    public void statisticsShowTheRecordsAndChangeNone() {
        start();
        // Seeds stored records; opening statistics must show them while changing neither the
        // stored count nor the game state.
        putInt(R.string.pk_save_played, 3);
        putInt(R.string.pk_save_wons_correct, 2);
        putInt(R.string.pk_save_total_guesses, 13);
        putInt(R.string.pk_save_min_guesses, 4);
        click(activity.getWindow().getDecorView(), R.string.btn_statistics);
        assertTrue(activity.gameOverDialog.isShowing());
        assertEquals("3", text(activity.gameOverDialog, R.id.record_played));
        assertEquals("6", text(activity.gameOverDialog, R.id.win_perc));
        assertEquals("4", text(activity.gameOverDialog, R.id.min_guesses));
        assertEquals("2", text(activity.gameOverDialog, R.id.recordCorrect));
        assertEquals("1", text(activity.gameOverDialog, R.id.recordFail));
        assertEquals(3, App.getPreferences().getInt(activity.getString(R.string.pk_save_played), 0));
        assertTrue(!GameState.gameOver);
    }

    @Test
    public void shareDialogSharesRatesAndHidesTheRatingOnceRated() {
        start();
        guess("HORSE");
        click(activity.getWindow().getDecorView(), R.string.btn_share);
        View shown = activity.dialog.getWindow().getDecorView();
        // The first three grid rows after one guess, and a title with the guess count 1.
        assertTrue(text(activity.dialog, R.id.result).startsWith("🟩🟩⬛🟩🟩\n⬛⬛⬛⬛⬛\n⬛⬛🟨⬛🟩\n"));
        assertEquals("Squardle Today's guesses ⚡ 1", text(activity.dialog, R.id.title));

        // Three buttons in the same dialog, clicked in turn: share the result, share the app, and
        // rate.
        click(shown, R.string.share_result);
        assertTrue(sent().startsWith("Squardle Today's guesses ⚡ 1\n🟩🟩⬛🟩🟩"));
        click(shown, R.string.share_app);
        assertTrue(sent().contains("details?id=com.welnorix.game.squardle"));
        click(shown, R.string.rate);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rating opens a store page through ACTION_VIEW.
        assertTrue(store.getDataString().endsWith("id=com.welnorix.game.squardle"));

        // Once rated, reopening the share dialog hides both rating layouts.
        click(activity.getWindow().getDecorView(), R.string.btn_share);
        assertEquals(View.GONE, activity.dialog.findViewById(R.id.ratelayout).getVisibility());
        assertEquals(View.GONE, activity.dialog.findViewById(R.id.starslayout).getVisibility());
    }

    @Test
    public void backOffersToRateThenExitsOrCancels() {
        start();
        // Four rounds, each from a fresh start: declining or cancelling the prompt exits,
        // accepting opens the store and stays, and after that acceptance a back press exits with
        // no prompt.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());

        start();
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle(0);
        assertTrue(activity.isFinishing());

        start();
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The store intent is started from the application, not the activity, so it is read from
        // the shadow of App.instance.
        Intent store = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(!activity.isFinishing());

        start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
