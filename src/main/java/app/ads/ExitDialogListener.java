/*
 * Dialog button handler that finishes the main activity; ActivityHolder.mainActivity must be set
 * before the click.
 */
package app.ads;

import android.content.DialogInterface;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityHolder.mainActivity.finish();
    }
}
