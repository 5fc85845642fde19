/*
 * An RxJava Action that, when run, casts its target to a DialogFragment and dismisses it allowing
 * state loss.
 */
package unnamed;

/**
 * Dismisses the target dialog fragment.
 */
public final class DismissTask implements io.reactivex.rxjava3.functions.Action {

   public final Object target;


   public DismissTask(Object target) {
      this.target = target;
   }

   @Override
   public void run() {
      ((androidx.fragment.app.DialogFragment) this.target).dismissAllowingStateLoss();
   }
}
