/*
 * Two separate delayed actions share this class, and the constructor used decides which mode can
 * work. Mode 1 reads target and handler, while the default branch reads drawable and text; each
 * constructor leaves the other pair null.
 */
package tasks;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.TextView;

import com.welnorix.game.squardle.MainActivity;

import java.util.Calendar;

/**
 * Mode 1 shows the time left until target as HH:mm:ss and runs again a second later. Mode 2 ends
 * the first half of a tile flip: the edge-on tile takes its new background and text and turns
 * back.
 */
public final class FlipEndAction implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final TextView view;
    /**
     * Used by the flip branch only; the countdown constructor leaves it null.
     */
    public Drawable drawable;
    public String text;
    /**
     * Countdown end, used by mode 1 only; the flip constructor leaves it null.
     */
    public Calendar target;
    public Handler handler;

    public FlipEndAction(MainActivity activity, TextView tile, Drawable drawable, String text, int mode) {
        this.activity = activity;
        this.view = tile;
        this.drawable = drawable;
        this.text = text;
        this.mode = mode;
    }

    public FlipEndAction(MainActivity activity, Calendar target, TextView time, Handler handler, int mode) {
        this.activity = activity;
        this.target = target;
        this.view = time;
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                // Whole seconds left, truncated; for example 3725 s gives 3725/3600 = 1, 3725/60 %
                // 60 = 2 and 3725 % 60 = 5, shown as 01:02:05.
                long seconds = (target.getTimeInMillis() - System.currentTimeMillis()) / 1000;
                view.setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
                // Posts itself again every second with no stop condition in this method, so the
                // handler's callbacks must be removed to end the countdown.
                handler.postDelayed(this, 1000);
                break;

            default:
                view.setBackground(drawable);
                view.setText(text);
                // Turning back to 0 degrees from edge-on shows the new face; withLayer draws the
                // rotation on a hardware layer while it animates.
                view.animate().withLayer().rotationX(0).setDuration(200).start();
                break;
        }
    }
}
