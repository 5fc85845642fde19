/*
 * Runs after an account login: it optionally tells FlipboardManager the user changed, then hands
 * the activity, the destination and the user's hasToc flag to LoginNavigator. The first two
 * arguments are only cast, so wrong types throw ClassCastException; the third is ignored.
 */
package unnamed;

import flipboard.activities.AccountLoginActivity;
import flipboard.model.UserInfo;
import flipboard.service.FlipboardManager;

public final class LoginCompleteAction implements TriConsumer {
   public final boolean shouldRefresh;
   public final AccountLoginActivity activity;
   public final LoginNavigator.Destination destination;
   public final UserInfo userInfo;

   public LoginCompleteAction(boolean shouldRefresh, AccountLoginActivity activity, LoginNavigator.Destination destination, UserInfo userInfo) {
      this.shouldRefresh = shouldRefresh;
      this.activity = activity;
      this.destination = destination;
      this.userInfo = userInfo;
   }

   @Override
   public final void accept(Object first, Object second, Object third) {
      FlipboardManager manager = (FlipboardManager)first;
      FlipboardManager.LoginResult result = (FlipboardManager.LoginResult)second;
      // The refresh runs before navigation; instance.getClass() throws if the manager singleton is
      // still null.
      if(this.shouldRefresh) {
         FlipboardManager instance = FlipboardManager.instance;
         instance.getClass();
         FlipboardManager.onUserChanged();
      }

      AccountLoginActivity loginActivity = this.activity;
      LoginNavigator.Destination target = this.destination;
      boolean hasToc = this.userInfo.hasToc;
      // The last argument to navigateAfterLogin is null on every call from here.
      LoginNavigator.navigateAfterLogin(loginActivity, target, hasToc, null);
   }
}
