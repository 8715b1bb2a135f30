/*
 * Keeps the screen in sticky immersive fullscreen. Used as the system UI visibility listener of
 * the view it holds, it puts back the flags that hide the status and navigation bars whenever the
 * reported flags lack the fullscreen bit.
 */
package app.ads;

import android.view.View;

public final class FullscreenListener implements View.OnSystemUiVisibilityChangeListener {
    public final View decorView;

    public FullscreenListener(View view) {
        this.decorView = view;
    }

    @Override
    public final void onSystemUiVisibilityChange(int flags) {
        // Re-applies the immersive fullscreen flags once the fullscreen flag is cleared
        if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            this.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
