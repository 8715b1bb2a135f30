package app.ads;

import android.view.View;

/**
 * Holds the decor view whose system UI flags are restored whenever the bars reappear.
 */
public final class FullscreenListener implements View.OnSystemUiVisibilityChangeListener {
    public final View decorView;

    public FullscreenListener(View view) {
        this.decorView = view;
    }

    @Override
    public final void onSystemUiVisibilityChange(int flags) {
        // Re-applies the immersive fullscreen flags once the fullscreen flag is cleared
        if ((flags & 4) == 0) {
            this.decorView.setSystemUiVisibility(5894);
        }
    }
}
