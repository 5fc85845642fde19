/*
 * Kotlin one-argument function whose target is used differently by kind. Kind 0 treats the target
 * as a followers list view and opens the section of the given FeedSectionLink, with the source tag
 * "followers_list".
 */
package unnamed;

import kotlin.Unit;
import com.sourcepoint.cmplibrary.SpConsentLibMobileCore;
import com.sourcepoint.cmplibrary.consent.CustomConsentClient;
import com.sourcepoint.cmplibrary.model.exposed.SPConsents;

import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.model.FeedSectionLink;
import kotlin.jvm.functions.Function1;

public final class FollowersOrConsentFunction implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * Parameters come as target then kind, the reverse of the field order.
     */
    public FollowersOrConsentFunction(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object p) {
        switch (this.kind) {
            // Every kind other than 0 lands here and returns what SpConsentLibMobileCore.d gives
            // for the target as a consent client and the argument as SPConsents.
            default: {
                return SpConsentLibMobileCore.d((CustomConsentClient)this.target, (SPConsents)p);
            }
            case 0: {
                final FollowersListView view = (FollowersListView)this.target;
                ((FeedSectionLink)p).getClass();
                // A null link throws NullPointerException at the getClass call above, before any
                // section is built or launched.
                SectionFragmentBuilder.fromFeedSectionLink((FeedSectionLink)p).launch(view.context, "followers_list");
                return Unit.INSTANCE;
            }
        }
    }
}
