/*
 * Listens for global layout of a section view. When the flip view's size differs from the size the
 * paginator recorded, it stores the new width and height and starts paginator work on the
 * computation scheduler.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import flipboard.gui.section.SectionPaginator;
import flipboard.gui.section.SectionView;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class SectionSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final SectionView section;

   public SectionSizeListener(SectionView section) {
      this.section = section;
   }

   @Override
   public final void onGlobalLayout() {
      SectionPaginator paginator = this.section.paginator;
      View flipView = this.section.getFlipView();
      int width = flipView.getWidth();
      int height = flipView.getHeight();
      if (paginator.width != width || paginator.height != height) {
         paginator.width = width;
         paginator.height = height;
         // Observing an already completed Completable on Schedulers.computation runs
         // SectionRunnable on that scheduler instead of in the layout callback.
         Completable observable = Completable.complete();
         observable.observeOn(Schedulers.computation()).doOnComplete(new SectionRunnable(paginator)).subscribe();
      }

   }
}
