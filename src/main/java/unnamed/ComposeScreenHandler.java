package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Pushes each new compose state into the screen's content view model and returns the state
 * unchanged.
 */
public final class ComposeScreenHandler implements Function1 {
   public final FlipComposeScreen screen;

   public ComposeScreenHandler(FlipComposeScreen screen) {
      this.screen = screen;
   }

   public final Object invoke(Object object) {
      ComposeState state = (ComposeState)object;
      // A null state fails here, before the model is updated.
      state.getClass();
      this.screen.getContentViewModel().update(state, null);
      return state;
   }
}
