/*
 * Checks the rules on GameState directly: the scoring of one guess, what a row keeps across
 * guesses, the share grid, and the win bucket for a guess count. Screen's setup still runs first.
 */
package com.welnorix.game.squardle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.ads.GameState;
import app.ads.ThemeColors;

public class RulesTest extends Screen {

    @Test
    public void repeatedLettersAreCreditedOnlyAsOftenAsTheWordHasThem() {
        // ALLEY against HELLO: A and Y absent (0), the first L out of place (l), the second L in
        // place (L), and E out of place (e).
        assertEquals("0lLe0", GameState.evaluateGuess("ALLEY", "HELLO"));
    }

    @Test
    public void lettersFoundElsewhereAreCarriedAndSolvedLettersStay() {
        // Codes are 2 for in place, 1 for elsewhere and 0 for absent; PLANT finds nothing in
        // HOUSE, so SHOUT's S, H, O and U stay.
        assertArrayEquals(new int[] {1, 1, 1, 1, 0}, GameState.submitGuess(1, "SHOUT"));
        assertArrayEquals(new int[] {1, 1, 1, 1, 0}, GameState.submitGuess(1, "PLANT"));
        assertEquals("shou0", GameState.getActualResult(1));

        GameState.setWordToday(2, "КОШКА");
        // The last К counts as elsewhere, matching КОШКА's second К.
        assertArrayEquals(new int[] {2, 2, 0, 0, 1}, GameState.submitGuess(2, "КОТИК"));
        GameState.submitGuess(2, "КОШКА");
        GameState.submitGuess(2, "МАСЛО");
        assertEquals("КОШКА", GameState.getActualResult(2));
    }

    @Test
    public void shareGridFollowsThemeAndColourBlindness() {
        // A saved row of Ab0cD gives green for capitals, yellow for lower case and white for 0 in
        // the light theme; colour-blind mode turns these purple and blue.
        GameState.saveActualResult(1, "Ab0cD");
        ThemeColors.darkTheme = false;
        assertEquals("🟩🟨⬜🟨🟩", GameState.getShareText().split("\n")[0]);
        ThemeColors.colorBlind = true;
        assertEquals("🟪🟦⬜🟦🟪", GameState.getShareText().split("\n")[0]);
    }

    @Test
    public void winsFallInBucketsByGuessCount() {
        start();
        GameState.guessCount = 12;
        // 12 guesses give the third bucket and 20 give wons_error; the best stays 12 and the total
        // is 12 + 20 = 32.
        activity.showGameOver(true, false);
        assertEquals(activity.getString(R.string.msg_won_3), ShadowToast.getTextOfLatestToast());
        assertEquals(1, App.getPreferences().getInt(activity.getString(R.string.pk_save_wons_wrong), 0));
        assertEquals(12, App.getPreferences().getInt(activity.getString(R.string.pk_save_min_guesses), 0));

        GameState.guessCount = 20;
        activity.gameOverDialog.dismiss();
        activity.showGameOver(true, false);
        assertEquals(1, App.getPreferences().getInt(activity.getString(R.string.pk_save_wons_error), 0));
        assertEquals(12, App.getPreferences().getInt(activity.getString(R.string.pk_save_min_guesses), 0));
        assertEquals(32, App.getPreferences().getInt(activity.getString(R.string.pk_save_total_guesses), 0));
    }
}
