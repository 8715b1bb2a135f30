/*
 * Shows a preference screen and, while it is in the foreground, copies every preference change
 * into the static fields that ThemeColors and GameState read elsewhere. onCreate asks
 * preferencesResource for the screen, so a subclass changes the screen by overriding that method
 * alone. The listener is added in onResume and removed in onPause, which pairs each registration
 * with exactly one removal.
 */
package com.welnorix.game.squardle.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.welnorix.game.squardle.App;
import com.welnorix.game.squardle.R;

import app.ads.GameState;
import app.ads.ThemeColors;
import settings.Preferences;

/**
 * The settings screen. ThemeColors and GameState read the settings once, so a change is copied
 * into their fields; a new language also starts a new game in it.
 */
public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(preferencesResource());
    }

    protected int preferencesResource() {
        return R.xml.settings;
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        // Unregisters before super.onPause, so no change callback reaches the activity after it
        // has paused.
        App.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // All fields are read again whatever key changed, so the key argument plays no part.
        ThemeColors.darkTheme = Preferences.getBoolean(R.string.pk_darktheme, R.bool.default_darktheme);
        ThemeColors.colorBlind = Preferences.getBoolean(R.string.pk_colorblind, R.bool.default_colorblind);
        GameState.vibrate = Preferences.getBoolean(R.string.pk_vibrate, R.bool.default_vibrate);
        String language = Preferences.getString(R.string.pk_save_language, R.string.default_language);
        // A new game starts only when the language really differs, so saving the same language
        // again keeps the current game.
        if (!language.equals(GameState.language)) {
            GameState.language = language;
            GameState.startNewGame(this);
        }
    }
}
