/*
 * A media session callback. For each controller and sequence number it receives, it calls the
 * controller's u with the session's c field, that sequence and a snapshot from the
 * PlayerStateProvider taken with true.
 */
package unnamed;

import android.os.RemoteException;

public final class MediaSessionCallback implements androidx.media3.session.m.c {
   public final androidx.media3.session.m session;
   public final PlayerStateProvider result;

   public MediaSessionCallback(androidx.media3.session.m session, PlayerStateProvider result) {
      this.session = session;
      this.result = result;
   }

   @Override
   public final void c(androidx.media3.session.g controller, int sequence) throws RemoteException {
      androidx.media3.session.m session = this.session;
      controller.u(session.c, sequence, this.result.snapshot(true));
   }
}
