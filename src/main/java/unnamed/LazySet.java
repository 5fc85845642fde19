/*
 * Supplier that builds a set once, on the first get, from the set of providers, using
 * double-checked locking on the volatile instances field. It returns an unmodifiable view of that
 * set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySet<T> implements Supplier {
   public volatile Set<Supplier<T>> providers;
   public volatile Set<T> instances;

   @Override
   public final Object get() {
      if (this.instances == null) {
         synchronized(this) {
            if (this.instances == null) {
               Set<T> built = Collections.newSetFromMap(new ConcurrentHashMap<>());
               synchronized(this) {
                  for (Supplier<T> provider : this.providers) {
                     built.add(provider.get());
                  }

                  this.instances = built;

                  // providers is dropped after the build, so it must be set before the first get
                  // and is not read again.
                  this.providers = null;
               }
            }
         }
      }

      return Collections.unmodifiableSet(this.instances);
   }

   public LazySet() {
      throw null;
   }

   public LazySet(int ignored) {
   }
}
