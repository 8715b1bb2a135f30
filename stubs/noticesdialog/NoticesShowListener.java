// Stand-in for the notices library's show listener: colours the dialog's button with the notices dialog's colour.
package noticesdialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class NoticesShowListener implements DialogInterface.OnShowListener {
    public final NoticesDialog noticesDialog;
    public final AlertDialog dialog;

    public NoticesShowListener(NoticesDialog noticesDialog, AlertDialog dialog) {
        this.noticesDialog = noticesDialog;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(noticesDialog.context.getResources().getColor(noticesDialog.colorId));
    }
}
