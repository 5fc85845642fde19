/*
 * Three no-argument actions in one function object, chosen by kind and applied to target. Kind 0
 * calls AccountLoginActivity.emailButtonLoginLink$lambda19 on target, 1 invokes target as a
 * Function0, and any other kind runs the callback in a CallbackHolder. Every branch returns Unit.
 */
package unnamed;

import flipboard.activities.AccountLoginActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchingFunction0 implements Function0 {
   public final int kind;
   public final Object target;

   /**
    * The constructor takes target before kind, the opposite of the field order. kind must match
    * target's type or invoke fails with ClassCastException.
    */
   public SwitchingFunction0(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch (this.kind) {
         case 0:
            AccountLoginActivity.emailButtonLoginLink$lambda19((AccountLoginActivity) this.target);
            result = Unit.INSTANCE;
            break;
         case 1:
            ((Function0) this.target).invoke();
            result = Unit.INSTANCE;
            break;
         default:
            CallbackHolder holder = (CallbackHolder) this.target;
            Function0<Unit> callback = holder.callback;
            // A holder whose callback is null makes the call a no-op that still returns Unit.
            if (callback != null) {
               callback.invoke();
            }
            result = Unit.INSTANCE;
            break;
      }

      return result;
   }
}
