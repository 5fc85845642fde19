/*
 * Opens a fast section switcher over the host view's activity, built from the two sections, the
 * item list and the callback given at construction.
 */
package unnamed;

import android.view.View;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.section.SectionSwitcher;
import flipboard.service.Section;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class SectionSwitcherClickListener
        implements View.OnClickListener {
    public final TopicHeaderView host;
    public final Section section;
    public final Section otherSection;
    public final List items;
    public final Function1 callback;

    /**
     * sparkPost is stored as section and myPostsAndOffers as otherSection; the list and callback
     * are kept as given.
     */
    public SectionSwitcherClickListener(TopicHeaderView myself,
                                 Section sparkPost,
                                 Section myPostsAndOffers,
                                 List items,
                                 Function1 itemSelectedCallback) {
        this.host = myself;
        this.section = sparkPost;
        this.otherSection = myPostsAndOffers;
        this.items = items;
        this.callback = itemSelectedCallback;
    }

    /**
     * A new switcher is built on every click, tagged with the nav-from "fast_section_switcher";
     * the host's activity must be a FlipboardActivity for the cast.
     */
    @Override
    public final void onClick(View it) {
        // The activity is looked up from the host view at click time rather than when the listener
        // is created.
        new SectionSwitcher(
                (FlipboardActivity) ViewUtils.findActivity(this.host),
                this.section,
                this.otherSection,
                this.items,
                this.callback,
                "fast_section_switcher"
        ).show();
    }
}
