/*
 * Turns raw touches on one keyboard key into a single onKey call, with a pressed background while
 * held and a resting one after. kind is fixed when the listener is made and picks the colour
 * branch. The theme flags are read from ThemeColors on every event, so a settings change shows at
 * the next touch without rebuilding the listener. Correct and wrong keys take their resting colour
 * from ThemeColors getters, while fail and plain keys pick theirs inline.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welnorix.game.squardle.MainActivity;
import com.welnorix.game.squardle.R;

/**
 * Colours a keyboard key while it is held and forwards its letter to the activity. kind picks the
 * palette: 0 correct, 1 wrong, 2 fail, and anything else a plain key. Every key gets one when the
 * keyboard is built.
 */
public final class KeyboardKeyTouchListener implements View.OnTouchListener {
    /**
     * Fixed palette selector: values other than 0, 1 or 2 fall to the plain-key branch.
     */
    public final int kind;
    /**
     * The view whose background changes; it is used instead of the view argument passed to
     * onTouch.
     */
    public final TextView keyView;
    /**
     * Branches 0 to 2 send it through string concatenation and the plain branch sends it as is, so
     * a null letter arrives as the text null in the first three and as null in the last.
     */
    public final String letter;
    /**
     * Supplies the resources for the colours and receives each letter through onKey.
     */
    public final MainActivity activity;

    public KeyboardKeyTouchListener(MainActivity activity, TextView view, String letter, int kind) {
        this.kind = kind;
        this.keyView = view;
        this.letter = letter;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The letter is sent on the press, and the release only restores the resting colour.
        // Returning true for the down event keeps the rest of the gesture coming to this listener.
        switch (this.kind) {
            case 0: {
                boolean result = false;
                // getAction is compared whole, so only the first finger's ACTION_DOWN sends a
                // letter, and a second finger's pointer-down falls through with no colour change.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Colour-blind takes priority over dark theme here, the same order ThemeColors
                    // uses for the resting colour.
                    this.keyView.setBackgroundColor(this.activity.getResources().getColor(
                            ThemeColors.colorBlind ? R.color.key_correct_pressed_blind : (ThemeColors.darkTheme ?
                                    R.color.key_correct_pressed : R.color.key_correct_pressed_light)));
                    this.activity.onKey("" + this.letter);
                    result = true;
                } else {
                    // Release restores the correct-key colour that ThemeColors gives now, so a
                    // theme change made while the key was held shows on release.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        this.keyView.setBackgroundColor(
                                this.activity.getResources().getColor(ThemeColors.getCorrectKeyColor()));
                        result = true;
                    }
                }
                // Any other action, such as a move, returns false and leaves the colour unchanged.
                return result;
            }
            case 1: {
                boolean result = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Same order as the correct key: colour-blind first, then dark or light.
                    this.keyView.setBackgroundColor(this.activity.getResources().getColor(
                            ThemeColors.colorBlind ? R.color.key_wrong_pressed_blind : (ThemeColors.darkTheme ?
                                    R.color.key_wrong_pressed : R.color.key_wrong_pressed_light)));
                    this.activity.onKey("" + this.letter);
                    result = true;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        this.keyView.setBackgroundColor(
                                this.activity.getResources().getColor(ThemeColors.getWrongKeyColor()));
                        result = true;
                    }
                }
                return result;
            }
            // Fail keys have no colour-blind variant, so only the dark theme setting is consulted.
            case 2: {
                boolean result = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The fail palette has only a dark and a light pressed colour.
                    this.keyView.setBackgroundColor(
                            this.activity.getResources().getColor(ThemeColors.darkTheme ? R.color.key_fail_pressed :
                                    R.color.key_fail_pressed_light));
                    this.activity.onKey("" + this.letter);
                    result = true;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The resting fail colour is chosen here, not through ThemeColors, and
                        // again only by the dark theme flag.
                        this.keyView.setBackgroundColor(
                                this.activity.getResources().getColor(
                                        ThemeColors.darkTheme ? R.color.key_fail : R.color.key_fail_light));
                        result = true;
                    }
                }
                return result;
            }
            // Plain keys also ignore the colour-blind setting.
            default: {
                boolean result = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Plain keys have only a dark and a light pressed colour.
                    this.keyView.setBackgroundColor(
                            this.activity.getResources().getColor(ThemeColors.darkTheme ? R.color.key_pressed_color :
                                    R.color.key_pressed_color_light));
                    // No concatenation here, unlike the three branches above.
                    this.activity.onKey(this.letter);
                    result = true;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The resting plain-key colour, chosen inline by the dark theme flag.
                        this.keyView.setBackgroundColor(
                                this.activity.getResources().getColor(ThemeColors.darkTheme ? R.color.key_color :
                                        R.color.key_color_light));
                        result = true;
                    }
                }
                return result;
            }
        }
    }

}
