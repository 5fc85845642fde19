/*
 * Runnable whose three payload objects are cast by kind. Kind 0 asks the ActivityHandler in first
 * to verify the purchase in second and report to the listener in third. Every other kind opens an
 * item of a section through a paginator's activity without a transition animation.
 */
package unnamed;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustPlayStorePurchase;
import com.adjust.sdk.OnPurchaseVerificationFinishedListener;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.section.SectionNavigator;
import flipboard.gui.section.SectionPaginator;
import flipboard.service.Section;

public final class PurchaseOrSectionTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The payload must match the kind, since each branch casts first, second and third to
     * different types and a mismatch fails with ClassCastException.
     */
    public PurchaseOrSectionTask(final Object first, final Object second, final Object third, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final Object third = this.third;
        final Object second = this.second;
        final Object first = this.first;
        switch (kind) {
            default: {
                final PackageItemModel packageItemModel = (PackageItemModel)first;
                final SectionPaginator sectionPaginator = (SectionPaginator)second;
                final Section section = (Section)third;
                // The paginator supplies the activity, section key and magazine flag. The
                // remaining arguments are passed as fixed values.
                SectionNavigator.openItem(packageItemModel, section, null, sectionPaginator.activity, true, null, sectionPaginator.sectionKey, sectionPaginator.isMagazine, false);
                final FlipboardActivity activity = sectionPaginator.activity;
                // Zero for both animation resources turns off the transition for the activity just
                // started.
                activity.overridePendingTransition(0, 0);
                // The current activity is closed only when the section has exactly one item and
                // the feed has ended.
                if (section.items.size() == 1 && section.getEndOfFeed()) {
                    activity.finish();
                }
                return;
            }
            // Kind 0 is the only purchase path; the default branch serves every other kind.
            case 0: {
                ((ActivityHandler)first).verifyPlayStorePurchase((AdjustPlayStorePurchase)second, (OnPurchaseVerificationFinishedListener)third);
                return;
            }
        }
    }
}
