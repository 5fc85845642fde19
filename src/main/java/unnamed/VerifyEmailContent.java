/*
 * Composable content for the email-verification dialog. It looks up the resend and cancel labels,
 * remembers one action for each button, and passes them to alertDialog with message content built
 * from the same viewModel.
 */
package unnamed;

import kotlin.Unit;
import flipboard.core.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;

public final class VerifyEmailContent implements Function3 {
   public final FlipComposeScreen viewModel;

   public VerifyEmailContent(FlipComposeScreen viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object scope, Object composerArg, Object changedFlags) {
      Composer composer = (Composer) composerArg;
      String resendButtonText = ActivityLookup.stringResource(composer, R.string.verify_email_resend_email_button);
      String cancelButtonText = ActivityLookup.stringResource(composer, R.string.cancel_button);
      FlipComposeScreen viewModel = this.viewModel;
      boolean changed = composer.changed(viewModel);
      // Each remembered action is rebuilt only when viewModel changed or its slot is still empty.
      // The two reads take consecutive slots, so their order must stay fixed.
      Object onResend = composer.rememberedValue();
      Composer.Companion.Empty empty = Composer.Companion.EMPTY;
      if (changed || onResend == empty) {
         onResend = new VerifyEmailAction(viewModel, 0);
         composer.updateRememberedValue(onResend);
      }
      Function0 resendAction = (Function0) onResend;

      boolean changedAgain = composer.changed(viewModel);
      Object onCancel = composer.rememberedValue();
      if (changedAgain || onCancel == empty) {
         onCancel = new IndexedAction(viewModel, 1);
         composer.updateRememberedValue(onCancel);
      }
      Function0 cancelAction = (Function0) onCancel;

      CoroutineScopeHolder content = ComposableLambdaFactory.rememberComposableLambda(-818445240, new VerifyEmailMessage(viewModel), composer);
      AlertDialogs.alertDialog(resendAction, resendButtonText, cancelAction, null, cancelButtonText, null, Defaults2.DEFAULT_SPRING, content, 0L, 0L, null, false, false, composer, 14155776, 16168);
      return Unit.INSTANCE;
   }
}
