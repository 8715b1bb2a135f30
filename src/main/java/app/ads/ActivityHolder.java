/*
 * Keeps one static MainActivity reference that dialog listeners read to finish the main screen.
 */
package app.ads;

import com.welnorix.game.squardle.App;
import com.welnorix.game.squardle.MainActivity;
import com.welnorix.game.squardle.R;

public abstract class ActivityHolder {
    public static MainActivity mainActivity;

    static {
        App.instance.getString(R.string.app_name);
    }
}
