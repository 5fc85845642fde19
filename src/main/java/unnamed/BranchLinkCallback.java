/*
 * Serves two unrelated callbacks from one object, with the held target cast to whatever the called
 * method needs. A preference click opens a test edit-text dialog on the fragment's activity.
 * Branch link creation pushes the resulting URL into a producer channel and then closes it, so a
 * consumer receives at most one value per callback.
 */
package unnamed;

import android.util.Log;

import androidx.preference.Preference;

import flipboard.activities.FlipboardActivity;
import flipboard.core.R;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * The target's runtime type must match the callback in use: SettingsFragment for preference clicks
 * and ProducerScope for link creation. Any other type fails with ClassCastException at the cast.
 */
public final class BranchLinkCallback implements Branch.BranchLinkCreateListener, Preference.OnPreferenceClickListener {
    /**
     * Kept as Object and cast again on each call, so the constructor does no type check.
     */
    public final Object target;

    public BranchLinkCallback(Object obj) {
        this.target = obj;
    }

    // Opens a sample edit-text dialog from the settings screen.
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The fragment's host activity must also be a FlipboardActivity, or this cast throws.
        FlipboardActivity activity = (FlipboardActivity) ((SettingsFragment) target).getActivity();
        EditTextDialog dialog = new EditTextDialog();
        dialog.inputType = 663552;
        dialog.maxLength = 140;
        dialog.showCharacterCount = true;
        dialog.text = "This is a test";
        dialog.hint = "Field Name";
        dialog.title = "This is a test";
        dialog.cancelable = false;
        dialog.setPositiveButton(R.string.ok_button);
        dialog.setNegativeButton(R.string.cancel_button);
        // The listener is given the dialog itself, so it can read the dialog's state when a button
        // is pressed.
        dialog.listener = new EditDialogListener(dialog);
        dialog.show(activity, "edit_dialog");
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public final void onLinkCreate(String url, BranchError error) {
        Logger debugLog;
        Logger debugLog2;
        ProducerScope channelLike = (ProducerScope) target;
        // A null url cancels the producer scope with the error's message, yet execution still
        // reaches the send below, which may then report a failure.
        if (url == null) {
            debugLog2 = BranchRepository.logger;
            if (Logger.main.enabled) {
                String str2 = debugLog2.getTag();
                LogUtils.debugWithValue("[getBranchDeepLink] no URL when generating short URL: ", error != null ? error.getMessage() : null, str2);
            }
            CoroutineScopeKt.cancel(channelLike, ExceptionsKt.CancellationException("There was an error creating a branch deeplink: " + (error != null ? error.getMessage() : null), null));
        }
        // Deliver the (possibly missing) URL, then close the channel.
        Object result = ChannelsKt.trySendBlocking(channelLike, url);
        if (result instanceof ChannelResult.Failed) {
            // Only a Closed result carries a cause, and a failure is logged only when that cause
            // is non-null.
            Throwable cause = result instanceof ChannelResult.Closed ? ((ChannelResult.Closed) result).cause : null;
            if (cause != null) {
                debugLog = BranchRepository.logger;
                if (Logger.main.enabled) {
                    Log.d(debugLog.getTag(), "[getBranchDeepLink] error generating short URL", cause);
                }
            }
        }
        // Closing with a null cause ends the stream normally after the single value.
        channelLike.getChannel().close(null);
    }
}
