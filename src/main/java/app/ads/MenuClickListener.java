/*
 * Click handler for two game-over actions, chosen by mode. Mode 0 offers a rewarded ad to skip the
 * wait. Any other mode shares the game result.
 */
package app.ads;

import android.app.AlertDialog;
import android.view.View;

import com.welnorix.game.squardle.App;
import com.welnorix.game.squardle.MainActivity;
import com.welnorix.game.squardle.R;

import share.ShareUtils;

public final class MenuClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MenuClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            // Accepting passes the activity to RewardAdClickListener. Declining has no listener,
            // so it only closes the offer.
            case 0:
                (new AlertDialog.Builder(activity))
                        .setTitle(R.string.nowait_dialog_title).setMessage(App.instance.getString(R.string.nowait_message_title))
                        .setPositiveButton(R.string.btn_positive_action, new RewardAdClickListener(this.activity))
                        .setNegativeButton(R.string.btn_negative_action, null).show();
                // gameOverDialog must be non-null. It closes once the offer is shown.
                activity.gameOverDialog.dismiss();
                break;

            default:
                // Uses the same text and title as MenuActivity.shareWordle.
                String text = GameState.getShareText();
                String title = GameState.getGameOverText();
                ShareUtils.share(activity, text, title);
                break;
        }


    }


}
