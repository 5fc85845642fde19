/*
 * Gives a value to an OptionalValueProvider that still has the empty provider. Under the holder's
 * lock it takes the pending handler and installs the value, then passes the value to that handler;
 * if a provider is already set, it fails instead.
 */
package unnamed;

public final class ProvideOnceRunnable implements Runnable {
   public final ValueProvider value;
   public final OptionalValueProvider holder;

   public ProvideOnceRunnable(OptionalValueProvider holder, ValueProvider value) {
      this.holder = holder;
      this.value = value;
   }

   @Override
   public final void run() {
      OptionalValueProvider holder = this.holder;
      ValueProvider value = this.value;
      if (holder.delegate == OptionalValueProvider.EMPTY_PROVIDER) {
         DeferredValue.Handler handler;
         synchronized (holder) {
            handler = holder.handler;
            holder.handler = null;
            holder.delegate = value;
         }

         // The handler is called after the synchronized block, so it runs without holding the
         // holder's monitor.
         handler.handle(value);
      } else {
         StateFailures.fail("provide() can be called only once.");
      }
   }
}
