/*
 * Handles the result of the relogin activity. In every case it clears the manager's relogging flag
 * and dismisses the dialog. On success it stores the resulting account and closes open section
 * screens. On any other result it finishes the calling activity unless keepActivity is set, and it
 * logs the failed account key.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import flipboard.activities.FlipboardActivity;
import flipboard.activities.SectionActivity;
import flipboard.service.Account;
import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;

import java.util.Set;

public final class ReloginResultListener implements FlipboardActivity.ActivityResultListener {
    public final FlipboardManager service;
    public final DialogFragment fragment;
    public final AppUser accountService;
    public final String accountKey;
    public final Account oldAccount;
    public final boolean keepActivity;
    public final FlipboardActivity activity;

    public ReloginResultListener(FlipboardManager service, DialogFragment fragment, AppUser accountService, String accountKey, Account oldAccount, boolean keepActivity, FlipboardActivity activity) {
        this.service = service;
        this.fragment = fragment;
        this.accountService = accountService;
        this.accountKey = accountKey;
        this.oldAccount = oldAccount;
        this.keepActivity = keepActivity;
        this.activity = activity;
    }

    @Override
    public final void onResult(int resultCode, Intent intent) {
        // This is cleared before anything else, whether the relogin succeeded or not.
        this.service.isReloggingIn = false;
        this.fragment.dismiss();
        if (resultCode == Activity.RESULT_OK) {
            Account account = this.accountService.getAccount(this.accountKey);
            Logger logger = this.service.log;
            if (logger.enabled) {
                // Messages from the main logger use the bare tag; any other logger's tag is TAG
                // followed by ": " and the logger's name.
                Log.i(logger == Logger.main ? Logger.TAG : Strings.concat(Logger.TAG, ": ", logger.name),
                        "relogin succeeded: old=" + this.oldAccount + ", new=" + account);
            }
            // The account is updated in place unless both accounts are known and their keys
            // differ; in that case the relogin produced a different account, which is added
            // instead.
            if (this.oldAccount == null || account == null || this.oldAccount.accountKey().equals(account.accountKey())) {
                this.accountService.updateAccount(account);
            } else {
                this.accountService.onAccountAdded(account);
            }
            // Section screens may show stale content after a relogin, so close them.
            Set<FlipboardActivity> set = FlipboardActivity.activeActivities;
            // The shared set of active activities is locked while it is iterated, so concurrent
            // changes to the set cannot interleave with the loop.
            synchronized (set) {
                for (FlipboardActivity flipboardActivity : set) {
                    if (flipboardActivity instanceof SectionActivity) {
                        ((SectionActivity) flipboardActivity).finish();
                    }
                }
            }
            return;
        }
        // keepActivity leaves the caller open after any result other than RESULT_OK.
        if (!this.keepActivity) {
            this.activity.finish();
        }
        Logger logger2 = this.service.log;
        if (logger2.enabled) {
            Log.i(logger2 == Logger.main ? Logger.TAG : Strings.concat(Logger.TAG, ": ", logger2.name),
                    "relogin failed: ".concat(this.accountKey));
        }
    }
}
