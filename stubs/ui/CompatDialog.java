// Stand-in for the compat library's alert dialog: the framework AlertDialog.
package ui;

import android.app.AlertDialog;
import android.content.Context;

public class CompatDialog extends AlertDialog {

    public CompatDialog(Context context) {
        super(context);
    }
}
