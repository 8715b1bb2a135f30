// Stand-in for the notices library's HTML builder: one entry a notice, each licence text made once and kept in cache.
package html;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import notices.Notice;
import notices.Notices;

public final class NoticesHtmlBuilder {
    public Map<String, String> cache;
    public Context context;
    public String style;
    public Notices notices;

    public String build() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><style type=\"text/css\">")
                .append(style).append("</style></head><body>");
        for (Notice notice : notices.notices) {
            String license = cache.computeIfAbsent(notice.license.name, name -> TextUtils.htmlEncode(notice.license.text()));
            html.append("<ul><li>").append(TextUtils.htmlEncode(notice.name));
            if (notice.url != null && !notice.url.isEmpty()) {
                html.append(" (<a href=\"").append(notice.url).append("\" target=\"_blank\">")
                        .append(TextUtils.htmlEncode(notice.url)).append("</a>)");
            }
            html.append("</li></ul><pre>").append(TextUtils.htmlEncode(notice.copyright)).append("\n\n")
                    .append(license).append("</pre>");
        }
        return html.append("</body></html>").toString();
    }
}
