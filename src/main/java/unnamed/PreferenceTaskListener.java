/*
 * One class serving two roles, with its four Object fields cast according to the role. As a Task
 * continuation, it forwards a task's outcome into the TaskCompletionSource held in subject, using
 * an AtomicBoolean (context) and a CancellationTokenSource (extra) for the cancelled case. As a
 * click listener on a switch preference, mode 0 confirms an ActivityPub federation change. Any
 * other mode, including the three-argument constructor's 2, turns push notifications on through
 * the permission helper or off by revoking the permission.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import flipboard.core.R;
import flipboard.service.FlipboardManager;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreferenceTaskListener implements Preference.OnPreferenceClickListener, Continuation {
    /**
     * 0 selects the federation confirmation and any other value the push-notification branch in
     * onPreferenceClick; then ignores it.
     */
    public final int mode;
    public final Object subject;
    public final Object extra;
    public final Object context;

    public PreferenceTaskListener(Object subject, Object context, Object extra, int mode) {
        this.mode = mode;
        this.subject = subject;
        this.context = context;
        this.extra = extra;
    }

    /**
     * Fixes mode to 2, so clicks go to the push-notification branch; unlike the general
     * constructor, context comes last here and extra second.
     */
    public PreferenceTaskListener(SwitchPreferenceCompat subject, SettingsFragment extra, Context context) {
        this.mode = 2;
        this.subject = subject;
        this.extra = extra;
        this.context = context;
    }

    @Override
    public Object then(Task task) {
        TaskCompletionSource completion = (TaskCompletionSource) this.subject;
        AtomicBoolean cancelled = (AtomicBoolean) this.context;
        CancellationTokenSource tokenSource = (CancellationTokenSource) this.extra;
        // trySetResult and trySetException do nothing once the source is complete, so the first
        // outcome to arrive sets the result and later ones are ignored.
        if (task.isSuccessful()) {
            completion.trySetResult(task.getResult());
        } else if (task.getException() == null) {
            if (cancelled.getAndSet(true)) {
                tokenSource.cancel();
            }
        } else {
            completion.trySetException(task.getException());
        }
        // The continuation's own result is an already completed task with a null value.
        return Tasks.forResult((Object) null);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final int i = this.mode;
        Object ctx = this.context;
        Object extraValue = this.extra;
        // subject is cast to SwitchPreferenceCompat before the switch, so both click modes need a
        // switch preference in that field.
        SwitchPreferenceCompat pref = (SwitchPreferenceCompat) this.subject;
        switch (i) {
            case 0:
                Context ctx2 = (Context) ctx;
                boolean checked = pref.isChecked();
                // onRevert captures the state at click time; the negative button, the neutral
                // button and cancelling all run it.
                Function0<Unit> onRevert = () -> { pref.setChecked(!checked); return Unit.INSTANCE; };
                FlipboardManager manager = FlipboardManager.instance;
                // ask for confirmation only when the setting actually changes
                if (manager.getCurrentUser().activityPubEnabled != checked) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx2, 0);
                    builder.setTitle(checked ? R.string.activity_pub_federation_confirm_enable_title : R.string.activity_pub_federation_confirm_disable_title);
                    builder.setMessage(checked ? R.string.activity_pub_federation_confirm_enable_message : R.string.activity_pub_federation_confirm_disable_message);
                    // FederationCallback receives the new state, the revert action and the
                    // context, so the confirmation path can still revert.
                    builder.setPositiveButton(R.string.ok_button, new FederationCallback(checked, onRevert, ctx2));
                    builder.setNegativeButton(R.string.cancel_button, (dialog, which) -> onRevert.invoke());
                    builder.setNeutralButton(R.string.profile_view_get_started_button_title, (dialog, which) -> { onRevert.invoke(); new GetStartedClickListener(ctx2).onClick(dialog, which); });
                    builder.setOnCancelListener(dialog -> onRevert.invoke());
                    builder.show();
                }
                // Returning true marks the click as handled in every case, whether or not a dialog
                // was shown.
                return true;
            default:
                SettingsFragment fragment = (SettingsFragment) extraValue;
                Context ctx3 = (Context) ctx;
                SettingsFragment.Companion companion = SettingsFragment.Companion;
                if (pref.isChecked()) {
                    FragmentActivity requireActivity = fragment.requireActivity();
                    // When the permission request reports false, the switch is flipped back and a
                    // dialog offers to close the app or to do it later.
                    if (!PermissionHelper.requestNotificationPermission(requireActivity, fragment.getPermissionLauncher())) {
                        pref.setChecked(!pref.isChecked());
                        MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(ctx3, 0).setTitle(R.string.push_notifications_permission_reenable_error_title);
                        builder2.setMessage(R.string.push_notifications_permission_reenable_error_message);
                        builder2.setPositiveButton(R.string.close_app_button, new CloseAppListener(ctx3)).setNegativeButton(R.string.restart_dialog_button_later, null).show();
                    }
                } else {
                    PermissionHelper.revokeNotificationPermission(ctx3);
                    SettingsFragment.updatePushNotificationsPreference(pref, false);
                }
                return true;
        }
    }
}
