/*
 * Click handler that opens the account help URL from the loaded config inside the stored
 * EditProfileActivity, tagging the request with "profile".
 */
package unnamed;

import android.view.View;

import flipboard.activities.EditProfileActivity;
import flipboard.service.FlipboardManager;
import kotlin.reflect.KProperty;

public final class ProfileHelpClickListener implements View.OnClickListener {
   public final EditProfileActivity activity;

   public ProfileHelpClickListener(EditProfileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      FlipboardManager manager = FlipboardManager.instance;
      // Null-checks the manager singleton, which is not used further.
      manager.getClass();
      String url = ConfigLoader.getConfig().getAccountHelpURLString();
      IntentFactory.openUrlFragment(this.activity, null, url, "profile");
   }
}
