// Stand-in for the notices library's dismiss listener: the dialog it belongs to has nothing to release.
package noticesdialog;

import android.content.DialogInterface;

public final class NoticesDismissListener implements DialogInterface.OnDismissListener {
    public final NoticesDialog noticesDialog;

    public NoticesDismissListener(NoticesDialog noticesDialog) {
        this.noticesDialog = noticesDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
