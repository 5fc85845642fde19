package unnamed;

import kotlin.jvm.functions.Function1;

// Creates a [StateSession] for its [StateSource] and listener; the invoke argument is only cast, not used.
public final class StateSessionCreator implements Function1 {
  public final StateSource source;
  public final StateSource.Listener listener;

  public StateSessionCreator(StateSource source, StateSource.Listener listener) {
    this.source = source;
    this.listener = listener;
  }

  @Override
  public Object invoke(Object o) {
    // Any other argument type throws ClassCastException.
    ProvidableLocal providableLocal = (ProvidableLocal) o;
    return new StateSession(source, listener);
  }
}
