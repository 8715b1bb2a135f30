// Stand-in for the notices library's dialog: keeps what the dialog shows; selfNotice is this component's own notice.
package noticesdialog;

import android.content.Context;

import licenses.License;
import notices.Notice;

public final class NoticesDialog {
    public static final Notice selfNotice = new Notice("noticesdialog", "", "stand-in in stubs/", new License(0));

    public final Context context;
    public final String html;
    public final String title;
    public final String closeText;
    public final int colorId;

    public NoticesDialog(Context context, String html, String title, String closeText, int colorId) {
        this.context = context;
        this.html = html;
        this.title = title;
        this.closeText = closeText;
        this.colorId = colorId;
    }
}
