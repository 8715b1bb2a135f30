/*
 * Handles the rating prompt. Cancelling finishes the main activity. Accepting records that the
 * prompt should not return and opens the app's store page.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.welnorix.game.squardle.App;

public final class RateAppListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
        // ActivityHolder.mainActivity must be set, or this throws on cancel.
        ActivityHolder.mainActivity.finish();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = App.preferences().edit();
        editor.putBoolean("dontshowagain", true);
        // The flag is written synchronously, before the store page opens.
        editor.commit();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + App.instance.getApplicationContext().getPackageName()));
        // FLAG_ACTIVITY_NEW_TASK is required when starting from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.instance.getApplicationContext().startActivity(intent);
    }
}
