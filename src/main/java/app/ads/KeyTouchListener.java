/*
 * Drives one on-screen keyboard key. A press tints the key with a pressed shade for its state and
 * sends the letter to MainActivity.onKey. A release restores the key's normal shade. mode selects
 * the state: 0 correct, 1 wrong, and any other value used-but-absent.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welnorix.game.squardle.MainActivity;
import com.welnorix.game.squardle.R;

public final class KeyTouchListener implements View.OnTouchListener {
    public final int mode;
    public final char key;
    public final TextView keyView;
    public final MainActivity activity;

    public KeyTouchListener(MainActivity activity, TextView tv, char key, int mode) {
        this.mode = mode;
        this.keyView = tv;
        this.key = key;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = true;

        // Any other action returns false, so the event is not consumed. The incoming view is
        // replaced by keyView in every branch.
        switch (mode) {
            case 0:
                view = keyView;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // colorBlind is checked before darkTheme. For example, colorBlind true with
                    // darkTheme false gives key_correct_pressed_blind.
                    view.setBackgroundColor(this.activity.getResources().getColor(ThemeColors.colorBlind ? R.color.key_correct_pressed_blind : (ThemeColors.darkTheme ? R.color.key_correct_pressed : R.color.key_correct_pressed_light)));
                    activity.onKey(key+"");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The release shade comes from ThemeColors, the same source MenuActivity.help
                    // uses for its sample keys.
                    view.setBackgroundColor(activity.getResources().getColor(ThemeColors.getCorrectKeyColor()));
                } else {
                    handled = false;
                }
                break;
            case 1:
                view = keyView;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(this.activity.getResources().getColor(ThemeColors.colorBlind ? R.color.key_wrong_pressed_blind : (ThemeColors.darkTheme ? R.color.key_wrong_pressed : R.color.key_wrong_pressed_light)));
                    activity.onKey(key+"");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(activity.getResources().getColor(ThemeColors.getWrongKeyColor()));
                } else {
                    handled = false;
                }
                break;
            default:
            // for the key looking like used but not in the current word
                view = keyView;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // This branch reads only darkTheme and ignores colorBlind.
                    view.setBackgroundColor(this.activity.getResources().getColor(ThemeColors.darkTheme ? R.color.key_fail_pressed : R.color.key_fail_pressed_light));
                    activity.onKey(key+"");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(activity.getResources().getColor(ThemeColors.darkTheme ? R.color.key_fail : R.color.key_fail_light));
                } else {
                    handled = false;
                }
                break;
        }

        return handled;
    }


}
