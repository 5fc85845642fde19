/*
 * Runnable that calls session.y.m with the stored controller info and 50004, and completes the
 * settable result with null when that call returns false.
 */
package unnamed;

public final class ReleaseControllerTask implements Runnable {
   public final androidx.media3.session.p session;
   public final androidx.media3.session.u.e controllerInfo;
   public final AsyncResult.Settable result;

   public ReleaseControllerTask(androidx.media3.session.p session, androidx.media3.session.u.e controllerInfo, AsyncResult.Settable result, String name) {
      this.session = session;
      this.controllerInfo = controllerInfo;
      this.result = result;
   }

   @Override
   public final void run() {
      if(this.session.y.m(this.controllerInfo, 50004)) {
         throw null;
      }

      this.result.complete(null);
   }
}
