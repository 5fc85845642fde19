/*
 * ListenerSet event that calls onStateChanged on each listener it is given, passing 4 and the
 * controller's a_4.v value.
 */
package unnamed;

public final class StateSyncCallback implements androidx.media3.common.util.ListenerSet.Event {
   public final androidx.media3.session.n.c controller;

   public StateSyncCallback(androidx.media3.session.n.c controller) {
      this.controller = controller;
   }

   @Override
   public final void invoke(Object listener) {
      ((PlayerEvents.Listener)listener).onStateChanged(4, this.controller.a_4.v);
   }
}
