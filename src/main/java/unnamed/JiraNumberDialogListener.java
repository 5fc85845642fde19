/*
 * Holds two untyped objects whose meaning depends on which entry point is called. run reads them
 * as settings and a reason string, accept reads them as a media session and a Surface, and
 * onPreferenceClick reads them as a Context and a Jira link handler. Each method casts first and
 * second on entry, so an instance works only through the method matching what it was built with.
 * Any other method throws ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.AlertController;
import androidx.preference.Preference;

import flipboard.core.R;

import java.util.Set;

public final class JiraNumberDialogListener implements Preference.OnPreferenceClickListener, ObjectConsumer {
    public final Object first;
    public final Object second;

    public JiraNumberDialogListener(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Starts the auto event logger task at most once, and only if the settings enable it and the
     * experiment check returns true. Every throwable is routed to the crash shield handler instead
     * of propagating.
     */
    public void run() {
        AppSettings crash = (AppSettings) this.first;
        String reason = (String) this.second;
        // Returns at once while the AutoEventLogger class is flagged as crashing.
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(AutoEventLogger.class)) {
            return;
        }
        try {
            // Null settings count as disabled.
            boolean autoLogConfig = crash != null && crash.autoLogEnabled;
            com.facebook.FacebookSdk sdk = com.facebook.FacebookSdk.INSTANCE;
            com.facebook.o settingsManager = com.facebook.o.a;
            boolean isInAutomaticDataTransmissionExperimentArm = false;
            // If this check is skipped or throws, the flag stays false and logging does not start.
            if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.o.class)) {
                try {
                    com.facebook.o.a.e();
                    isInAutomaticDataTransmissionExperimentArm = com.facebook.o.h.a();
                } catch (Throwable th) {
                    com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, com.facebook.o.class);
                }
            }
            if (autoLogConfig && isInAutomaticDataTransmissionExperimentArm) {
                AutoEventLogger logger = AutoEventLogger.instance;
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(logger)) {
                    try {
                        // the logger task is started only once
                        if (!AutoEventLogger.started) {
                            // The flag is set before the task is submitted, so if execute throws,
                            // the flag stays true and the task is not retried.
                            AutoEventLogger.started = true;
                            // The task receives the reason string and runs on the SDK executor,
                            // not on the calling thread.
                            com.facebook.FacebookSdk.getExecutor().execute(new LoggerTask(reason, 0));
                        }
                    } catch (Throwable th2) {
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th2, logger);
                    }
                }
            }
        } catch (Throwable th3) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th3, AutoEventLogger.class);
        }
    }

    @Override
    public void accept(Object obj) {
        // A null surface clears both the target's video output and the session's g field.
        // Otherwise a new wrapper around the surface is stored in g and then handed to the target.
        androidx.media3.session.b0 session = (androidx.media3.session.b0) this.first;
        Surface surface = (Surface) this.second;
        VideoOutputTarget target = (VideoOutputTarget) obj;
        if (surface == null) {
            target.setVideoOutput(null);
            session.g = null;
        } else {
            session.g = new androidx.media3.session.b0.f(surface);
            target.setVideoOutput(session.g);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context = (Context) this.first;
        JiraLinkHandler handler = (JiraLinkHandler) this.second;
        // An empty string is used when no default has been saved.
        String defaultNumber = Prefs.get().getString("pref_default_jira_number", "");
        View view = View.inflate(context, R.layout.dialog_edit_text, null);
        EditText text = (EditText) view.findViewById(R.id.dialog_edit_text_input);
        // Input type 2 is the numeric input class, so a number keyboard is offered.
        text.setInputType(2);
        text.setText(defaultNumber);
        DialogBuilder builder = DialogUtils.setTitle(new DialogBuilder(context, 0), "Enter Jira number").setView(view);
        // Both listeners read the same EditText, so each acts on whatever number is in the field
        // when its button is pressed.
        builder.setPositiveButton("Open", new OpenJiraListener(handler, text));
        OpenInHomeCarouselListener carouselListener = new OpenInHomeCarouselListener(handler, text);
        AlertController.b params = builder.params;
        params.k = "Open in HomeCarousel";
        params.l = carouselListener;
        Dialog dialog = builder.setNegativeButton(R.string.cancel_button, null).create();
        Window window = dialog.getWindow();
        // getWindow can return null, so the keyboard setting is applied only when a window exists.
        if (window != null) {
            // Mode 4 asks for the soft keyboard to be visible when the dialog appears.
            window.setSoftInputMode(4);
        }
        dialog.show();
        // Focus and select-all happen after show, so typing replaces the prefilled number.
        text.requestFocus();
        text.selectAll();
        return true;
    }
}
