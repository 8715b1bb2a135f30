// Stand-in for the compat library's alert dialog parameters: what DialogBuilder.create() puts in the dialog.
package ui;

import android.content.DialogInterface;
import android.view.View;

public final class DialogParams {
    public CharSequence title;
    public View view;
    public CharSequence buttonText;
    public DialogInterface.OnClickListener buttonListener;
}
