/*
 * Moves a magazine to the front of the grid and tells the server. The local list and adapter
 * change first; the moveMagazine request is then sent without waiting for its result, which a
 * LoggingObserver receives on the main thread.
 */
package unnamed;

import kotlin.Unit;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import flipboard.model.FlapObjectResult;
import flipboard.model.Magazine;
import flipboard.service.FlipboardManager;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

public final class MoveMagazineTask implements Function0 {
    public final MagazineGridController controller;
    public final int position;
    public final Magazine magazine;

    public MoveMagazineTask(MagazineGridController magazineGridController, int i, Magazine magazine) {
        this.controller = magazineGridController;
        this.position = i;
        this.magazine = magazine;
    }

    @Override
    public final Object invoke() {
        MagazineGridController magazineGridController = this.controller;
        ArrayList arrayList = magazineGridController.items;
        int position = this.position;
        // position must be a valid index, or remove throws before anything changes; the removed
        // item goes to index 0.
        arrayList.add(0, arrayList.remove(position));
        magazineGridController.adapter.notifyItemMoved(position, 0);
        // null is passed as the second argument of moveMagazine.
        Observable<FlapObjectResult> request = FlipboardManager.instance.getApiClient().getService().moveMagazine(this.magazine.magazineTarget, null);
        request.getClass();
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(new LoggingObserver<>());
        return Unit.INSTANCE;
    }
}
