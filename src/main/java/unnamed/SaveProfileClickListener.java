package unnamed;

import android.view.View;
import android.widget.EditText;

import flipboard.activities.EditProfileActivity;
import flipboard.core.R;
import flipboard.service.FlipboardManager;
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
         // Values are trimmed before being sent and handed to the success observer.
         String name = StringsKt.trim(activity.getNameEditText().getText().toString()).toString();
         String bio = StringsKt.trim(activity.getBioEditText().getText().toString()).toString();
         String username = StringsKt.trim(((EditText) activity.usernameEditText$delegate.getValue(activity, EditProfileActivity.propertyRefs[1])).getText().toString()).toString();
         AvatarChooserComponent avatarChooserComponent = activity.avatarChooserComponent;
         if (avatarChooserComponent != null) {
            String avatarUrl = avatarChooserComponent.avatarUrl;
            String message = activity.getResources().getString(R.string.updating_account);
            ProgressDialog dialog = new ProgressDialog(activity, message);
            dialog.setOnCancelListener(new CancelListener(activity));
            // The dialog is shown only while the activity is in the foreground; a failure to show
            // it is logged, and the update goes ahead anyway.
            if (activity.foreground) {
               try {
                  dialog.show();
               } catch (Exception e) {
                  Logger.main.error(e);
               }
            }

            // Results are delivered on the main thread, and the subscription is bound to the
            // activity.
            SubscriptionHelper.subscribe(FlipboardManager.instance.updateProfile(name, avatarUrl, bio, username).observeOn(SchedulersKt.mainThread()).onSuccess(new UpdateObserver(activity, dialog, username, name, bio, avatarUrl)).onError(new UpdateCompletionHandler<>(activity, dialog)), activity).start();
         } else {
            // Reached only if avatarChooserComponent was never assigned; this throws.
            Assertions.throwUninitializedProperty("avatarChooserComponent");
            throw null;
         }
      }
   }
}
