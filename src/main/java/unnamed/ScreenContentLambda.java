/*
 * Body of a composable that has padding and inner content. When the composer allows it, it reads
 * the current state, boxes its packed bits into a value provided through LocalValues.CURRENT, and
 * composes an InnerContentLambda with the padding and content inside that provider. Otherwise it
 * skips the group, and either way it returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
   public final ObservedState state;
   public final InsetValues padding;
   public final ComposableContent content;

   public ScreenContentLambda(ObservedState state, InsetValues padding, ComposableContent content) {
      this.state = state;
      this.padding = padding;
      this.content = content;
   }

   @Override
   public final Object invoke(Object composerArg, Object flagsArg) {
      Composer composer = (Composer) composerArg;
      int flags = (Integer) flagsArg;
      // shouldExecute receives whether the low two flag bits differ from 2, plus the lowest bit
      // itself. For flags 2 these are false and 0.
      if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
         // The state value is read on each execution, so the provided value carries the bits
         // current at that moment.
         LocalProvider.provide(LocalValues.CURRENT.provides(PackedValue.box(((PackedValue) this.state.getValue()).bits)), ComposableFactory.create(-869936862, new InnerContentLambda(this.padding, this.content), composer), composer, 56);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
