/*
 * Handles three legal-settings entries, chosen by mode. Mode 0 builds an HTML notices page and
 * shows it in a dialog, mode 1 resets the consent state and shows a consent form again, and any
 * other mode opens the privacy policy. Every click is reported as handled.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.webkit.WebView;

import com.google.android.gms.internal.consent_sdk.zza;
import com.welnorix.game.squardle.LegalSettingsActivity;
import com.welnorix.game.squardle.R;

import html.NoticesHtmlBuilder;
import licenses.License;
import notices.Notice;
import notices.Notices;
import noticesdialog.CloseListener;
import noticesdialog.NoticesChromeClient;
import noticesdialog.NoticesDialog;
import noticesdialog.NoticesDismissListener;
import noticesdialog.NoticesShowListener;
import ui.CompatDialog;
import ui.DialogBuilder;
import ui.DialogParams;

import java.util.HashMap;
import java.util.List;

public final class LegalPreferenceListener implements Preference.OnPreferenceClickListener {
    public final int mode;
    public final LegalSettingsActivity activity;

    public LegalPreferenceListener(LegalSettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 0:
                // The list holds a site credit under License(1) and two AndroidX entries under
                // License(0); the self notice is appended inside the try.
                Notices libraries = new Notices();
                Notice thanks = new Notice("Stackoverflow", "https://stackoverflow.com/help/licensing", "user contributions licensed under cc by-sa. rev 2021.7.23.39827", new License(1));
                List li = libraries.notices;
                li.add(thanks);
                li.add(new Notice("androidx.appcompat", "https://developer.android.com/jetpack/androidx/releases/appcompat", "Google", new License(0)));
                li.add(new Notice("androidx.core.content.FileProvider", "https://developer.android.com/reference/androidx/core/content/FileProvider", "Google", new License(0)));
                Context context = this.activity;
                String dialogTitle = context.getString(R.string.notices_title);
                String dialogClose = context.getString(R.string.notices_close);
                String defaultStyle = context.getString(R.string.notices_default_style);
                String html;

                try {
                    li.add(NoticesDialog.selfNotice);
                    NoticesHtmlBuilder notices = new NoticesHtmlBuilder();
                    // A new empty cache is built on each click, so nothing carries over between
                    // dialog openings.
                    notices.cache = new HashMap<>();
                    notices.context = context;
                    notices.notices = libraries;
                    notices.style = defaultStyle;
                    html = notices.build();
                } catch (Exception e) {
                    // Any failure while building the page propagates out of the click handler as
                    // an unchecked IllegalStateException.
                    throw new IllegalStateException(e);
                }

                // This object receives the same HTML, title and close text, and is later handed to
                // the dismiss and show listeners.
                final NoticesDialog builder = new NoticesDialog(context, html, dialogTitle, dialogClose, R.color.apple_color);
                WebView webView = new WebView(context);
                // Multiple-window support with the chrome client lets links in the page be handled
                // through NoticesChromeClient.
                webView.getSettings().setSupportMultipleWindows(true);
                webView.setWebChromeClient(new NoticesChromeClient(context));
                // Passing a null base URL loads the generated HTML as inline data with no origin.
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                // The dialog inflates with a MaterialComponents no-action-bar theme, not the
                // activity's own theme.
                DialogBuilder dialog = new DialogBuilder(new ContextThemeWrapper(context, R.style.Theme_MaterialComponents_NoActionBar));
                DialogParams params = dialog.params;
                params.title = dialogTitle;
                params.view = webView;
                CloseListener closeListener = new CloseListener();
                params.buttonText = dialogClose;
                params.buttonListener = closeListener;
                CompatDialog noticesDialog = dialog.create();
                noticesDialog.setOnDismissListener(new NoticesDismissListener(builder));
                noticesDialog.setOnShowListener(new NoticesShowListener(builder, noticesDialog));
                noticesDialog.show();
                break;
            case 1:
                // ConsentManager.requestConsent must have run first, because reset is called on
                // the static consentInformation.
                ConsentManager.consentInformation.reset();
                try {
                    ConsentCallback consentCallback = new ConsentCallback();
                    // Only failures from loading or showing the form are caught and logged; the
                    // reset above sits outside the try.
                    zza.zza(this.activity).zzc().zze(activity, consentCallback);
                } catch (Exception e) {
                    Log.e("AppAdvertiser", "Exception " + e.getMessage(), e);
                }
                break;

            default:
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.studio.example/inicio/privacy-policy"));
                // Opens the privacy policy page through any app that handles ACTION_VIEW.
                this.activity.startActivity(intent);

        }
        // Returning true marks the preference click as consumed in every mode.
        return true;
    }
}
