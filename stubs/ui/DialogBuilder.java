// Stand-in for the compat library's alert dialog builder: builds a CompatDialog from its params.
package ui;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public CompatDialog create() {
        CompatDialog dialog = new CompatDialog(context);
        dialog.setTitle(params.title);
        dialog.setView(params.view);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.buttonText, params.buttonListener);
        return dialog;
    }
}
