/*
 * Adapts text-field edits on a compose screen into calls to the screen's content view model,
 * passing on each new TextFieldValue and returning it unchanged; null input throws first.
 */
package unnamed;

import androidx.compose.ui.text.input.TextFieldValue;
import kotlin.jvm.functions.Function1;

public final class ComposeScreenHandler implements Function1 {
   public final FlipComposeScreen screen;

   public ComposeScreenHandler(FlipComposeScreen screen) {
      this.screen = screen;
   }

   public final Object invoke(Object object) {
      TextFieldValue state = (TextFieldValue)object;
      state.getClass();
      this.screen.getContentViewModel().onInputChanged(state);
      return state;
   }
}
