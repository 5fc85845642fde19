/*
 * Action-sheet handler that toggles whether a feed item is the pinned item of a magazine section.
 * An unpinned item is sent with the section's magazine target and its own id, and a pinned one is
 * sent with an empty id. The request runs on the io scheduler, and its result is observed on the
 * main thread by a PinResultObserver wrapping a PinItemHelper built for this activity, item and
 * section.
 */
package unnamed;

import kotlin.Unit;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import flipboard.activities.FlipboardActivity;
import flipboard.model.FeedItem;
import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import kotlin.jvm.functions.Function1;

public final class MagazineFollowAction implements Function1 {
    public MagazineFollowAction(FlipboardActivity activity, FeedItem feedItem, Section section) {
        this.item = feedItem;
        this.section = section;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        ((ActionSheetBuilder)object).getClass();
        PinItemHelper pinner = new PinItemHelper(this.activity, this.item, this.section);
        if (!this.item.getPinned()) {
            AppUser account = FlipboardManager.instance.getCurrentUser();
            String magazineTarget = this.section.meta.getMagazineTarget();
            String id = this.item.getId();
            // If either the magazine target or the item id is missing, no request is made and the
            // helper shows its error message.
            if (magazineTarget != null && id != null) {
                FlipboardManager.instance.getApiClient().getService().setMagazinePinnedItem(magazineTarget, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PinResultObserver(pinner));
            } else {
                pinner.showErrorMessage();
            }
        } else {
            AppUser account = FlipboardManager.instance.getCurrentUser();
            String magazineTarget = this.section.meta.getMagazineTarget();
            // Unpinning needs only the magazine target; if it is absent, the same error message is
            // shown.
            if (magazineTarget == null) {
                pinner.showErrorMessage();
            } else {
                // an empty item id clears the pinned item
                FlipboardManager.instance.getApiClient().getService().setMagazinePinnedItem(magazineTarget, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PinResultObserver(pinner));
            }
        }
        return Unit.INSTANCE;
    }

    public final FeedItem item;
    public final Section section;
    public final FlipboardActivity activity;
}
