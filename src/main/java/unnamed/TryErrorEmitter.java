/*
 * Emitter that adds a boolean-returning error signal alongside the standard ones.
 */
package unnamed;

import io.reactivex.rxjava3.core.Emitter;

public interface TryErrorEmitter<T> extends Emitter<T> {

  boolean tryOnError(Throwable t);
}
