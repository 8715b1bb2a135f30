/*
 * Loads the legal preference screen and gives three of its entries, found by string-resource keys,
 * one LegalPreferenceListener each, told apart by the numbers 0, 1 and 2.
 */
package com.welnorix.game.squardle;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import app.ads.LegalPreferenceListener;

/**
 * Notices, the consent form again and the privacy policy.
 */
public class LegalSettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must declare all three keys, since findPreference returns null for a missing one
        // and the next call would then fail.
        addPreferencesFromResource(R.xml.legal);
        findPreference(getString(R.string.pk_notices)).setOnPreferenceClickListener(new LegalPreferenceListener(this, 0));
        findPreference(getString(R.string.pk_consent)).setOnPreferenceClickListener(new LegalPreferenceListener(this, 1));
        findPreference(getString(R.string.pk_privacy)).setOnPreferenceClickListener(new LegalPreferenceListener(this, 2));
    }
}
