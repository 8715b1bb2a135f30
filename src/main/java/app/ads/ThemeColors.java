/*
 * Maps two static switches, dark theme and color-blind mode, to color resource IDs. For key colors
 * the color-blind choice is checked first and overrides dark or light; getForegroundColor looks
 * only at darkTheme.
 */
package app.ads;

import com.welnorix.game.squardle.R;

import settings.Preferences;

/**
 * Selects the theme from the settings
 */

public abstract class ThemeColors {

    /**
     * Loaded once at class initialization. GameState's getShareText and showToast read these flags
     * directly.
     */
    public static boolean darkTheme = Preferences.getBoolean(R.string.pk_darktheme, R.bool.default_darktheme);
    public static boolean colorBlind = Preferences.getBoolean(R.string.pk_colorblind, R.bool.default_colorblind);

    public static int getForegroundColor(){
        if (ThemeColors.darkTheme){
            return R.color.fore_color;
        }
        else {
            return R.color.white;
        }
    }

    public static int getCorrectKeyColor() {
        if (ThemeColors.colorBlind){
            return R.color.key_correct_blind;
        }
        if (ThemeColors.darkTheme){
            return R.color.key_correct;
        }
        else {
            return R.color.key_correct_light;
        }
    }

    public static int getWrongKeyColor() {
        if (ThemeColors.colorBlind){
            return R.color.key_wrong_blind;
        }
        if (ThemeColors.darkTheme){
            return R.color.key_wrong;
        }
        else {
            return R.color.key_wrong_light;
        }
    }

}
