package unnamed;

import android.os.RemoteException;
import android.util.Log;

import androidx.preference.Preference;

import flipboard.activities.FlipboardActivity;
import flipboard.core.R;

/**
 * The target's runtime type must match the callback in use: SettingsFragment for preference clicks
 * and ChannelLike for link creation. Any other type fails with ClassCastException at the cast.
 */
public final class BranchLinkCallback implements BranchLinks.LinkCreatedListener, Preference.OnPreferenceClickListener, androidx.media3.session.m.c {
    public final Object target;

    @Override
    public void c(androidx.media3.session.g callback, int i) throws RemoteException {
        callback.b(((androidx.media3.session.m) target).c, i);
    }

    public BranchLinkCallback(Object obj) {
        this.target = obj;
    }

    // Opens a sample edit-text dialog from the settings screen.
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        FlipboardActivity activity = (FlipboardActivity) ((SettingsFragment) target).getActivity();
        EditTextDialog dialog = new EditTextDialog();
        dialog.inputType = 663552;
        dialog.maxLength = 140;
        dialog.showCharacterCount = true;
        dialog.text = "This is a test";
        dialog.hint = "Field Name";
        dialog.inputCallback = new InputCallback(0);
        dialog.title = "This is a test";
        dialog.cancelable = false;
        dialog.setPositiveButton(R.string.ok_button);
        dialog.setNegativeButton(R.string.cancel_button);
        dialog.listener = new EditDialogListener(dialog);
        dialog.show(activity, "edit_dialog");
        // Returning true marks the click as handled, so no default preference action runs.
        return true;
    }

    @Override
    public final void onBranchLinkCreated(String url, LinkError error) {
        Logger debugLog;
        Logger debugLog2;
        ChannelLike channelLike = (ChannelLike) target;
        // On a null URL the channel is cancelled first, but the send below still runs and may come
        // back as a failure.
        if (url == null) {
            debugLog2 = BranchRepository.logger;
            if (Logger.main.enabled) {
                String str2 = debugLog2.tag;
                LogUtils.debugWithValue("[getBranchDeepLink] no URL when generating short URL: ", error != null ? error.message : null, str2);
            }
            Scopes.cancel(channelLike, Cancellations.create("There was an error creating a branch deeplink: " + (error != null ? error.message : null), null));
        }
        // Deliver the (possibly missing) URL, then close the channel.
        Object result = ChannelSends.sendBlocking(channelLike, url);
        // A failed send is only logged, and only when it carries a cause and debug logging is on.
        // It never throws to the caller.
        if (result instanceof SendResult.Failure) {
            Throwable cause = SendResult.exceptionOrNull(result);
            if (cause != null) {
                debugLog = BranchRepository.logger;
                if (Logger.main.enabled) {
                    Log.d(debugLog.tag, "[getBranchDeepLink] error generating short URL", cause);
                }
            }
        }
        // The channel is closed on every path, success or not, and only after the send attempt.
        channelLike.getChannel().close(null);
    }
}
