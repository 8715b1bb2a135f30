/*
 * Drives the settings screens as a user does, by tapping rows of their preference lists, then
 * checks that the game, the open share dialog and the legal screen follow. Robolectric only
 * records the intent that would open a settings screen, so each one is built on its own. The game
 * is then started afresh, or paused and resumed, so that it picks up the changed settings.
 */
package com.welnorix.game.squardle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import com.welnorix.game.squardle.settings.SettingsActivity;
import com.welnorix.game.squardle.settings.ShareSettingsActivity;

import app.ads.ConsentManager;
import app.ads.GameState;

public class SettingsTest extends Screen {

    /**
     * Builds the screen, taps each row position in turn through the list's item click, then runs
     * the posted work.
     */
    private static <T extends PreferenceActivity> T tap(Class<T> screen, int... items) {
        T settings = Robolectric.buildActivity(screen).setup().get();
        for (int item : items) {
            settings.getPreferenceScreen().onItemClick(null, null, item, 0);
        }
        idle(0);
        return settings;
    }

    @Test
    public void themeColourBlindVibrateAndLanguageApplyToTheGame() {
        // The checks below require rows 0, 1 and 2 to have switched to the light tile,
        // colour-blind tiles and key colours, and no vibration.
        SettingsActivity settings = tap(SettingsActivity.class, 0, 1, 2);
        start();
        assertTrue(shows(view("x11"), R.drawable.textback_light));
        guess("HORSE");
        assertTrue(shows(view("x11"), R.drawable.textback_correct_nerd));
        assertEquals(activity.getColor(R.color.key_correct_blind), ((ColorDrawable) key("H").getBackground()).getColor());
        // ENTER on an empty input is refused, which vibrates by default; here it must stay silent.
        touch(key("ENTER"));
        assertFalse(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        ((ListPreference) settings.findPreference(settings.getString(R.string.pk_save_language))).setValue("RU");
        // setValue stores RU without opening the list dialog, and the game must switch language
        // and drop its guess count at once.
        assertEquals("RU", GameState.language);
        assertEquals(0, GameState.guessCount);
        // A new start builds the Russian board: the title, Cyrillic keys and five-letter Cyrillic
        // answers.
        start();
        assertEquals("Squardle(ru)", view("title").getText().toString());
        assertNotNull(key("Й"));
        String word = GameState.getWordToday(1);
        assertTrue(word.matches("\\p{IsCyrillic}{5}"));
        // Guessing row 1's own answer solves that row in one guess.
        guess(word);
        assertEquals(1, GameState.guessCount);
        assertEquals(word, GameState.getActualResult(1));

        // Row 4 must open the legal screen; that intent is recorded on the application rather than
        // on the settings activity.
        tap(SettingsActivity.class, 4);
        assertEquals(LegalSettingsActivity.class.getName(), shadowOf(App.instance).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSettingsRecolourTheOpenShareDialog() {
        start();
        guess("HORSE");
        // The share button, then its settings entry, are found by their text, as a user would see
        // them.
        click(activity.getWindow().getDecorView(), R.string.btn_share);
        click(activity.dialog.getWindow().getDecorView(), R.string.share_settings);
        assertEquals(ShareSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the share setting at row 1 changes, pausing and resuming the game stands for
        // coming back to it.
        tap(ShareSettingsActivity.class, 1);
        controller.pause().resume();
        assertTrue(activity.dialog.isShowing());
        // HORSE left row 1 as H, O, blank, S, E, so on the dark theme the grid reads four purple
        // squares around a black one.
        assertTrue(((TextView) activity.dialog.findViewById(R.id.result)).getText().toString().startsWith("🟪🟪⬛🟪🟪\n"));
    }

    @Test
    public void legalScreenShowsNoticesConsentAndPrivacy() {
        start();
        // Row 0 shows the notices in an alert dialog whose WebView holds the credits checked
        // below.
        LegalSettingsActivity legal = tap(LegalSettingsActivity.class, 0);
        AlertDialog notices = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notices.isShowing());
        String html = shadowOf((WebView) shadowOf(notices).getView()).getLastLoadDataWithBaseURL().data;
        for (String name : new String[] {"Stackoverflow", "androidx.appcompat", "FileProvider", "noticesdialog",
                "Apache License 2.0", "Creative Commons Attribution-ShareAlike 3.0"}) {
            assertTrue(name, html.contains(name));
        }
        // The OK button takes apple_color, and pressing it must close the dialog.
        assertEquals(legal.getColor(R.color.apple_color), notices.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        notices.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(notices.isShowing());

        // Consent is cleared first, so canRequestAds can only be true below if tapping row 1
        // gathers consent again.
        ConsentManager.consentInformation.reset();
        legal.getPreferenceScreen().onItemClick(null, null, 1, 0);
        assertTrue(ConsentManager.consentInformation.canRequestAds());

        // Row 2 must open the privacy policy as a viewed link.
        legal.getPreferenceScreen().onItemClick(null, null, 2, 0);
        Intent policy = shadowOf(legal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertTrue(policy.getDataString().endsWith("privacy-policy"));
    }
}
