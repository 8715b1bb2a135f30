/*
 * Base activity holding the click handlers for menu buttons. Each handler takes the clicked View
 * and opens a dialog, a settings screen, a store page or a share chooser, using the GameState text
 * and the ThemeColors flags. The last share dialog is kept so that its text can be refreshed when
 * the activity resumes. The statistics handler needs the concrete subclass to be MainActivity.
 */
package app.ads;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorix.game.squardle.App;
import com.welnorix.game.squardle.MainActivity;
import com.welnorix.game.squardle.R;
import com.welnorix.game.squardle.settings.SettingsActivity;
import com.welnorix.game.squardle.settings.ShareSettingsActivity;

import share.ShareUtils;
import ui.CompatActivity;

public abstract class MenuActivity extends CompatActivity {
    /**
     * Holds only the dialog from shareDialog; help dialogs are never stored here.
     */
    public AlertDialog dialog;

    /**
     * Builds a help dialog whose sample tiles and keys use the same theme and color-blind choices
     * as the live board and keyboard.
     */
    public void help(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialogView = this.getLayoutInflater().inflate(R.layout.help_dialog, null);
        builder.setView(dialogView);
        TextView tv = (TextView)dialogView.findViewById(R.id.x11);
        Resources res = this.getResources();
        // The correct and wrong sample tiles switch drawables only on colorBlind and take their
        // text color from ThemeColors.
        int dr = ThemeColors.colorBlind ? R.drawable.textback_correct_nerd : R.drawable.textback_correct;
        tv.setBackground(res.getDrawable(dr));
        tv.setTextColor(this.getResources().getColor(ThemeColors.getForegroundColor()));

        tv = (TextView)dialogView.findViewById(R.id.x12);
        dr = ThemeColors.colorBlind ? R.drawable.textback_wrong_nerd : R.drawable.textback_wrong;
        tv.setBackground(res.getDrawable(dr));
        tv.setTextColor(this.getResources().getColor(ThemeColors.getForegroundColor()));

        tv = (TextView)dialogView.findViewById(R.id.key1);
        // The plain key sample depends only on darkTheme, for both its background and its text
        // color.
        dr = ThemeColors.darkTheme ? R.drawable.keyback : R.drawable.keyback_light;
        tv.setBackground(res.getDrawable(dr));
        tv.setTextColor(this.getResources().getColor(ThemeColors.darkTheme ? R.color.text_key : R.color.text_key_light));

        tv = (TextView)dialogView.findViewById(R.id.key2);
        // The key2, key3 and key4 samples show the used-but-absent, wrong and correct key colors,
        // matching KeyTouchListener's three modes.
        tv.setTextColor(this.getResources().getColor(R.color.white));
        dr = ThemeColors.darkTheme ? R.color.key_fail : R.color.key_fail_light;
        tv.setBackgroundColor(this.getResources().getColor(dr));

        tv = (TextView)dialogView.findViewById(R.id.key3);
        tv.setTextColor(this.getResources().getColor(R.color.white));
        tv.setBackgroundColor(this.getResources().getColor(ThemeColors.getWrongKeyColor()));

        tv = (TextView)dialogView.findViewById(R.id.key4);
        tv.setTextColor(this.getResources().getColor(R.color.white));
        tv.setBackgroundColor(this.getResources().getColor(ThemeColors.getCorrectKeyColor()));

        tv = (TextView)dialogView.findViewById(R.id.textCorrect);
        // The explanation texts switch to the color-blind wording together with the tiles.
        dr = ThemeColors.colorBlind ? R.string.help_correct_nerd : R.string.help_correct;
        tv.setText(this.getString(dr));

        tv = (TextView)dialogView.findViewById(R.id.textWrong);
        dr = ThemeColors.colorBlind ? R.string.help_wrong_nerd : R.string.help_wrong;
        tv.setText(this.getString(dr));
        // The shown dialog is not kept, so onResume never updates it.
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the share dialog is still open when the activity returns, its result text is rebuilt
        // from GameState.getShareText.
        if (this.dialog != null && this.dialog.isShowing()) {
            TextView result = (TextView)this.dialog.findViewById(R.id.result);
            result.setText(GameState.getShareText());
        }
    }


    public void rateApp(View view) {
        // Setting dontshowagain hides the rating sections in later share dialogs. commit writes it
        // synchronously, before the store page opens.
        SharedPreferences.Editor editor = App.preferences().edit();
        editor.putBoolean("dontshowagain", true);
        editor.commit();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + App.instance.getApplicationContext().getPackageName())));
    }

    public void settings(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        // NEW_TASK starts the settings screen in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void shareApp(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, App.instance.getString(R.string.app_name));
            // The message ends with a store link built from a fixed package id, unlike rateApp,
            // which uses the running package name.
            String text = App.instance.getString(R.string.share_app_message) + "https://play.google.com/store/apps/details?id=com.welnorix.game.squardle\n\n";
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(intent, App.instance.getString(R.string.chose_one)));
        } catch (Exception e) {
            // Any failure, such as no app able to take the chooser, is logged without the
            // exception.
            Log.e("AppShare", "Error sharing app");
        }


    }

    public void shareDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialogView = this.getLayoutInflater().inflate(R.layout.share_dialog, null);
        builder.setView(dialogView);
        TextView tview = (TextView)dialogView.findViewById(R.id.result);
        tview.setText(GameState.getShareText());

        tview = (TextView)dialogView.findViewById(R.id.title);
        // The title is the app name followed directly by the game-over text.
        tview.setText(App.instance.getResources().getString(R.string.app_name) + GameState.getGameOverText());
        // Once the user has gone to rate the app, the rate, like and stars layouts are hidden.
        if (App.preferences().getBoolean("dontshowagain", false)) {
            LinearLayout layout = dialogView.findViewById(R.id.ratelayout);
            layout.setVisibility(View.GONE);

            layout = dialogView.findViewById(R.id.likelayout);

            layout.setVisibility(View.GONE);
            layout = dialogView.findViewById(R.id.starslayout);
            layout.setVisibility(View.GONE);
        }

        // Stored so onResume can refresh the result text while this dialog is showing.
        this.dialog = builder.show();
    }

    public void shareSettings(View view) {
        Intent intent = new Intent(this, ShareSettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void shareWordle(View view) {
        // Shares the same text and title that the share dialog displays.
        ShareUtils.share(this, GameState.getShareText(), GameState.getGameOverText());
    }

    /**
     * The cast throws if the subclass is not MainActivity. It passes false, true, unlike the win
     * and give-up calls in MainRunnable.
     */
    public void statistics(View view) {
        ((MainActivity) this).showGameOver(false, true);
    }
}
