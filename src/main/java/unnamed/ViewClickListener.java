/*
 * One click listener serving three targets, picked by kind. Kind 0 opens the comments for an
 * attribution view's item. Kind 1 opens the section link of a package header. Any other kind
 * starts the home carousel from the adapter's activity with a profile destination.
 */
package unnamed;

import android.view.View;

import com.flipboard.data.models.ValidSectionLink;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.board.HomeCarouselActivity;
import flipboard.gui.section.AttributionTablet;
import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.FeedItemAction;
import flipboard.home.TabletTocAdapter;
import flipboard.model.FeedItem;
import flipboard.service.Section;
import kotlin.jvm.internal.Intrinsics;

public final class ViewClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                AttributionTablet tablet = (AttributionTablet) target;
                // The activity is found from the attribution view itself.
                FlipboardActivity activity = ViewHelperKt.findActivity(tablet);
                Section section = tablet.section;
                // Section and item are both late-initialized Kotlin properties. A click before
                // either is set throws an uninitialized-property exception naming that field
                // instead of opening anything.
                if (section != null) {
                    // The action source bundles the activity and section with the label
                    // layout_button.
                    ActionSource sectionParams = new ActionSource(activity, section, "layout_button");
                    FeedItem feedItem = tablet.item;
                    if (feedItem != null) {
                        FeedActionsHandler.openComments(sectionParams, new FeedItemAction.ItemAction(feedItem, false, false));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("section");
                    throw null;
                }
            case 1:
                PackageHeaderViewHolder holder = (PackageHeaderViewHolder) target;
                FeedItemCardModel feedItemCardModel = holder.packageHeader;
                // A header without a section link makes the click a no-op. Only a packageHeader
                // that was never set throws.
                if (feedItemCardModel != null) {
                    ValidSectionLink validSectionLink = feedItemCardModel.getSectionLink();
                    if (validSectionLink != null) {
                        // The label package_author is passed to the listener along with the link.
                        holder.getListener().openValidLink(validSectionLink, "package_author");
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("packageHeader");
                throw null;
            default:
                TabletTocAdapter adapter = (TabletTocAdapter) target;
                // The adapter's activity both builds the intent, with the label toc, and starts
                // it.
                adapter.getActivity().startActivity(HomeCarouselActivity.createIntent(adapter.getActivity(), "toc", new HomeCarouselActivity.HomeCarouselDestination.ProfileTarget()));
                return;
        }
    }
}
