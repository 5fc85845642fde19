/*
 * Shows a log-out confirmation dialog and, if the user confirms, signs the user out and resets
 * local app state. The result starts as cancelled and is switched to OK only from the positive
 * button, so a caller sees OK only after a confirmed log-out. The negative button just finishes
 * the activity.
 */
package flipboard.activities;

import io.reactivex.rxjava3.schedulers.Schedulers;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import flipboard.core.R;
import flipboard.service.FlipboardManager;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ComscoreHelper;
import unnamed.Logger;
import unnamed.ConfigLoader;
import unnamed.StringFormatter;
import unnamed.DialogListener;
import unnamed.FirstLaunchHelper;
import io.reactivex.rxjava3.core.Observable;
import unnamed.ConfirmDialogFragment;
import unnamed.ViewUtils;
import unnamed.PreferenceStore;
import unnamed.DialogResult;
import unnamed.LoggingObserver;
import unnamed.EmptyDelegate;
import unnamed.RxEventBus;
import unnamed.AppDataReset;

public class LogOutActivity extends FlipboardActivity {

    @Override
    public final String getScreenName() {
        return "logout";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to cancelled, so leaving without confirming reports RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
        // The title format string is filled with the app name.
        confirmDialog.title = StringFormatter.format(getString(R.string.confirm_log_out_title_format), "Flipboard");
        confirmDialog.setPositiveButton(R.string.log_out);
        confirmDialog.setNegativeButton(R.string.cancel_button);
        confirmDialog.setMessage(R.string.confirm_sign_out_msg_flipboard);
        confirmDialog.listener = new DialogListener() {
            @Override
            public final void onNegativeButtonClicked(androidx.fragment.app.DialogFragment event) {
                // Finishes without touching the result, which stays RESULT_CANCELED.
                LogOutActivity.this.finish();
            }

            @Override
            public final void onPositiveButtonClicked(androidx.fragment.app.DialogFragment dialog) {
                LogOutActivity logOutActivity = LogOutActivity.this;
                // Set before finish so the OK result reaches the caller.
                logOutActivity.setResult(Activity.RESULT_OK);
                dialog.dismiss();
                FlipboardManager flipboardManager = FlipboardManager.instance;
                // The server session is ended only when config asks for it and the current uid is
                // not "0"; the request runs on the io scheduler and its outcome only goes to a
                // LoggingObserver, so log-out carries on without waiting for it.
                if (ConfigLoader.getConfig().getInvalidateSessionWhenUserLogsOut() && !Intrinsics.areEqual(flipboardManager.getCurrentUser().uid, "0")) {
                    Observable<Object> request = flipboardManager.getApiClient().getService().logout();
                    request.subscribeOn(Schedulers.io()).subscribe(new LoggingObserver<>());
                }
                SharedPreferences.Editor editor = PreferenceStore.preferences().edit();
                editor.putBoolean("do_first_launch", true);
                editor.apply();
                AppDataReset.reset();
                logOutActivity.finish();
                ViewUtils.sendQuitBroadcast(flipboardManager.appContext);
                flipboardManager.logOut();
                SharedPreferences.Editor onboardingEditor = PreferenceStore.preferences().edit();
                onboardingEditor.remove("flipboard.app.PREF_KEY_ONBOARDING_STATE");
                onboardingEditor.apply();
                RxEventBus events = FirstLaunchHelper.INSTANCE.getSectionChanges();
                EmptyDelegate event = new EmptyDelegate();
                // Pushes an empty event onto the section-change subject so its subscribers learn
                // that sections changed.
                events.subject.onNext(event);
                // The uid is read after flipboardManager.logOut, so it reflects whatever user is
                // current once log-out has run.
                String userId = flipboardManager.getCurrentUser().uid;
                ComscoreHelper.updateUser(userId, false);
            }
        };
        confirmDialog.show(getSupportFragmentManager(), "sign_out");
    }
}
