/*
 * Reuses the change handling of SettingsActivity with a smaller preference screen.
 */
package com.welnorix.game.squardle.settings;

import com.welnorix.game.squardle.R;

/**
 * The two settings that change the share grid's colours.
 */
public class ShareSettingsActivity extends SettingsActivity {

    @Override
    protected int preferencesResource() {
        return R.xml.share_settings;
    }
}
