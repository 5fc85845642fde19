/*
 * A Compose content lambda taking a Composer and a changed-flags int. Each call forwards the
 * stored list, options and three callbacks, plus the done callback, to the owner's render method
 * with the given composer. It can therefore be invoked again to redraw with the same captured
 * inputs.
 */
package unnamed;

import kotlin.Unit;
import java.util.List;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class PipelineStep implements Function2 {

   public final CustomFeedPresenter owner;
   public final List list;
   public final FeedOptions options;
   public final Function1 mapper;
   public final Function2 combiner;
   public final Function1 reducer;
   public final Function0 onDone;


   public PipelineStep(CustomFeedPresenter owner, List list, FeedOptions options, Function1 mapper, Function2 combiner, Function1 reducer, Function0 onDone, int mask) {
      this.owner = owner;
      this.list = list;
      this.options = options;
      this.mapper = mapper;
      this.combiner = combiner;
      this.reducer = reducer;
      this.onDone = onDone;
   }

   @Override
   public Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).getClass();
      // Calls render with the fixed flags RecomposeScopeImplKt.updateChangedFlags(1), whatever value was passed in.
      int flags = RecomposeScopeImplKt.updateChangedFlags(1);
      // All captured arguments are passed unchanged, so repeated calls render from the same
      // inputs.
      this.owner.render(this.list, this.options, this.mapper, this.combiner, this.reducer, this.onDone, composer, flags);
      return Unit.INSTANCE;
   }
}
