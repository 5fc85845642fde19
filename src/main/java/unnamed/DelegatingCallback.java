/*
 * Wraps one untyped target: as a listener event it passes the target's h field to onSessionReady;
 * as a runnable it dismisses a FlipboardActivity's progress dialog.
 */
package unnamed;

import flipboard.activities.FlipboardActivity;

public final class DelegatingCallback implements androidx.media3.common.util.ListenerSet.Event, SessionCallback {
   public final Object target;

   public DelegatingCallback(Object target) {
      this.target = target;
   }

   @Override
   public void invoke(Object listener) {
      androidx.media3.session.e0 session = (androidx.media3.session.e0) this.target;
      ((Player.Listener) listener).onSessionReady(session.h);
   }

   @Override
   public void run() {
      ((FlipboardActivity) this.target).dismissProgressDialog();
   }
}
