/*
 * One adapter object serves four callback interfaces. Each method casts the captured object to the
 * type that method expects, so an instance works only through the callback that matches what it
 * was built with; any other call throws ClassCastException. The callbacks cover magazine picking,
 * a test-mode preference toggle, and adding a media item or forwarding state to player listeners.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import com.flipboard.data.models.Magazine;

import flipboard.core.R;
import kotlin.jvm.internal.Intrinsics;

public final class ListenerAdapter2 implements Preference.OnPreferenceChangeListener, Consumer3, androidx.media3.common.util.ListenerSet.Event, androidx.media3.session.b0.e {
    /**
     * May be a FlipComposeScreen, Context, MediaItem or session controller, depending on which
     * callback is used.
     */
    public final Object captured;

    public ListenerAdapter2(Object obj) {
        this.captured = obj;
    }

    @Override
    public void accept(Object obj) {
        FlipComposeScreen screen = (FlipComposeScreen) captured;
        IntentResult result = (IntentResult) obj;
        MagazinePicker picker = screen.getMagazinePicker();
        // The picker is refreshed with its current key on every result, even one that carries no
        // data.
        picker.refresh((String) picker.currentKey.getValue());
        Intent data = result.data;
        if (data != null) {
            String magazineId = data.getStringExtra("magazine_id");
            // A flip happens only when the result intent names a magazine id that the picker can
            // resolve; otherwise nothing else happens.
            if (magazineId != null) {
                Magazine magazine = screen.getMagazinePicker().findMagazine(magazineId);
                if (magazine != null) {
                    // The screen's onComplete method is bound as the completion callback and
                    // receives a String and a Throwable.
                    screen.getFlipper().flipInto(magazine, (ComposeContent) screen.getComposeModel().content.getValue(),
                            new OnCompleteReference(2, screen, FlipComposeScreen.class, "onComplete",
                            "onComplete(Ljava/lang/String;Ljava/lang/Throwable;)V", 0));
                }
            }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        Context context = (Context) captured;
        TestModeSettings.Companion companion = TestModeSettings.COMPANION;
        // The title shows the new value; any value other than Boolean.TRUE, including null, reads
        // as disabled.
        String title = "Test mode ".concat(Intrinsics.areEqual(obj, Boolean.TRUE) ? "enabled" : "disabled");
        AlertDialogBuilder builder = DialogExtensions.setTitle(new AlertDialogBuilder(context, 0), title);
        String message = context.getString(R.string.restart_dialog_text);
        builder.params.message = message;
        builder.setPositiveButton("Close App", new CloseAppClickListener(context));
        builder.setNegativeButton(R.string.restart_dialog_button_later, null).show();
        // Returning true lets the preference store the new value while the restart dialog is
        // shown.
        return true;
    }

    @Override
    public Object c(androidx.media3.session.w session, androidx.media3.session.u.e controllerInfo, int i) {
        // The captured MediaItem is wrapped with com.google.common.collect.l.p and passed to
        // session.m with the controller.
        return session.m(controllerInfo, com.google.common.collect.l.p((MediaItem) captured));
    }

    @Override
    public void invoke(Object obj) {
        // Each listener in the set receives the controller's F value through onStateUpdate.
        androidx.media3.session.e0 controller = (androidx.media3.session.e0) captured;
        ((PlayerEvents.Listener) obj).onStateUpdate(controller.F);
    }
}
