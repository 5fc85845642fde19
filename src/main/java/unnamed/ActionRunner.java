package unnamed;

import kotlin.Unit;
import android.content.Context;

import flipboard.model.UserCommsItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Action run on a button press; kind selects account confirmation or a user comms accept action.
 */
public final class ActionRunner implements Function0 {

   public final int kind;
   public final Object owner;
   public final Object handler;
   public final Object state;


   public ActionRunner(Object owner, Object handler, Object state, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.handler = handler;
      this.state = state;
   }

   @Override
   public Object invoke() {
      switch (kind) {
         case 0:
            // Nothing constructs kind 0 and its onboarding types (AccountModel, MutableState,
            // OnboardingStep, StateStore, AccountState) are not in the build; only the handler runs.
            ((Function0)handler).invoke();
            /*
            AccountModel model = (AccountModel)owner;
            Function0 onConfirmed = (Function0)handler;
            MutableState step = (MutableState)state;
            OnboardingStep confirmation = OnboardingStep.ACCOUNT_CONFIRMATION;
            // First press moves to the confirmation step and resets ui state; a press while
            // already on it runs onConfirmed.
            if(step.getValue() != confirmation) {
               StateStore store = model.uiState;
               AccountState current = (AccountState)store.getValue();
               // Copies current state with the first flag false; 6 is the mask of fields left
               // unchanged.
               store.setValue(AccountState.copy(current, false, null, null, 6));
               step.setValue(confirmation);
            } else {
               onConfirmed.invoke();
            }
            */
            return Unit.INSTANCE;
         default:
            UserCommsItem item = (UserCommsItem)owner;
            Context context = (Context)handler;
            Function2 onResult = (Function2)state;
            UserCommsManager shared = UserCommsManager.INSTANCE;
            // Records the item before running its accept action with the caller's result callback.
            shared.trackExit(item, false, null);
            shared.handleAction(context, item.getAcceptButtonAction(), null, null, onResult);
            return Unit.INSTANCE;
      }
   }
}
