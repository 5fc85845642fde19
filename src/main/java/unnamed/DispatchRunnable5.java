/*
 * Runnable that defers one of two calls chosen by kind: kind 0 passes the target and the argument
 * string to MessageDispatcher.dispatchMessage, and any other kind delivers the argument as a
 * CallbackResult to the target's onResult.
 */
package unnamed;

public final class DispatchRunnable5 implements Runnable {
   public final int kind;
   public final Object target;
   public final Object argument;

   public DispatchRunnable5(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      int currentKind = this.kind;
      Object value = this.argument;
      Object receiver = this.target;
      // A target or argument of the wrong type for its kind fails with ClassCastException when
      // run.
      switch(currentKind) {
      case 0:
         MessageDispatcher.dispatchMessage((MessageDispatcher)receiver, (String)value);
         return;
      default:
         ((ResultCallbacks.Listener)receiver).onResult((CallbackResult)value);
      }
   }
}
