package unnamed;

/**
 * Shared callback; target is a session object in b and a dialog fragment in run, so each path
 * casts it.
 */
public final class DismissTask implements SessionCallback, androidx.media3.session.x.g {

   public final Object target;


   public DismissTask(Object target) {
      this.target = target;
   }

   @Override
   public void b(androidx.media3.session.u.e info) {
      ((androidx.media3.session.x)this.target).g.h(info, true);
   }

   /**
    * Allows state loss so dismissal does not throw after state has been saved.
    */
   @Override
   public void run() {
      ((AppDialogFragment)this.target).dismissAllowingStateLoss();
   }
}
