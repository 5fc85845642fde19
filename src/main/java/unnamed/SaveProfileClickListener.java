/*
 * Click handler that saves profile edits: it reads and trims the name, bio and username fields,
 * shows a progress dialog, and sends an account update with the avatar URL. The request runs on
 * the IO scheduler, delivers on the main thread, and is bound to the activity's lifecycle.
 * UpdateObserver receives the dialog and the sent values on success; UpdateCompletionHandler
 * receives the dialog on error.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import flipboard.activities.EditProfileActivity;
import flipboard.core.R;
import flipboard.service.FlipboardManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SaveProfileClickListener implements View.OnClickListener {
   public final EditProfileActivity activity;

   public SaveProfileClickListener(EditProfileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (!FlipboardManager.instance.isBusy()) {
         EditProfileActivity activity = this.activity;
         String name = StringsKt.trim(activity.getNameEditText().getText().toString()).toString();
         String bio = StringsKt.trim(activity.getBioEditText().getText().toString()).toString();
         String username = StringsKt.trim(activity.getUsernameEditText().getText().toString()).toString();
         AvatarHelper avatarChooserComponent = activity.getAvatarHelper();
         if (avatarChooserComponent != null) {
            String avatarUrl = avatarChooserComponent.getAvatarUrl();
            String message = activity.getResources().getString(R.string.updating_account);
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage(message);
            dialog.setOnCancelListener(new CancelListener(activity));
            // The dialog is shown only while the activity is in the foreground; a failure to show
            // is logged and the update is still sent.
            if (activity.foreground) {
               try {
                  dialog.show();
               } catch (Exception e) {
                  Logger.main.error(e);
               }
            }

            RxUtil.subscribeQuietly(LifecycleBinder.bindToActivity(FlipboardManager.instance.getApiClient().getService().updateAccountProfileDetails(name, avatarUrl, bio, username, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new UpdateObserver(activity, dialog, username, name, bio, avatarUrl)).doOnError(new UpdateCompletionHandler(activity, dialog)), activity));
         } else {
            // A missing avatar helper raises Kotlin's uninitialized-property exception; throw null
            // only marks the path as not returning.
            Intrinsics.throwUninitializedPropertyAccessException("avatarChooserComponent");
            throw null;
         }
      }
   }
}
