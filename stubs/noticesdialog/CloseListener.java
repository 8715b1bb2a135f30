// Stand-in for the notices library's close button listener: dismisses the dialog.
package noticesdialog;

import android.content.DialogInterface;

public final class CloseListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
