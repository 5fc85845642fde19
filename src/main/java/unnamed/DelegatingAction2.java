/*
 * Packages a call to DelegatingActionUi.render as a function of a Composer, so the same content
 * can be rendered again with exactly the arguments captured at construction.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class DelegatingAction2 implements Function2 {
  public final boolean enabled;
  public final Function0 onAction;
  public final Modifier source;
  public final long delayMillis;
  public final ActionConfig config;
  public final ActionStore store;
  public final ComposableLambda handler;

  /**
   * Every value that render needs is captured here, so each invoke replays an identical call.
   */
  public DelegatingAction2(
      boolean enabled,
      Function0 onAction,
      Modifier source,
      long delayMillis, ActionConfig config, ActionStore store,
      ComposableLambda handler,
      int flags) {
    this.enabled = enabled;
    this.onAction = onAction;
    this.source = source;
    this.delayMillis = delayMillis;
    this.config = config;
    this.store = store;
    this.handler = handler;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    // The same constant goes through updateChangedFlags on every call, so each render receives an
    // identical changed-flags value.
    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1572913);
    // The Composer passed as the first argument is the one the render runs in.
    DelegatingActionUi.render(this.enabled, this.onAction, this.source, this.delayMillis, this.config, this.store, this.handler, composer, changedFlags);
    return Unit.INSTANCE;
  }
}
