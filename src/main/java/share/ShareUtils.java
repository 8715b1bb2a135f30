/*
 * Builds a plain-text ACTION_SEND intent and always shows it through the system chooser, with a
 * title taken from resources.
 */
package share;

import android.app.Activity;
import android.content.Intent;

import com.welnorix.game.squardle.R;

public abstract class ShareUtils {

    /**
     * Sends the app name with the title line, then the text, as plain text through the system
     * chooser.
     */
    public static void share(Activity activity, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The app name and title are joined with nothing between them, so any space must come from
        // title; the text follows on a new line.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + title + "\n" + text);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.chose_one)));
    }
}
