/*
 * One click listener serves two buttons, and the kind given at construction picks which. Kind 0
 * shares the section of a section feed page, and any other kind opens account login from a profile
 * page. The stored object is cast only inside onClick, so a wrong pairing of kind and object fails
 * with ClassCastException on the click, not at construction.
 */
package unnamed;

import android.view.View;

import flipboard.activities.AccountLoginActivity;
import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.PageSource;

public final class ShareSectionOrSignUpClickListener implements View.OnClickListener {
    public final int kind;
    public final Object myLambda;

    public ShareSectionOrSignUpClickListener(final Object myLambda, final int kind) {
        this.kind = kind;
        this.myLambda = myLambda;
    }

    @Override
    public final void onClick(final View view) {
        // kind 0 shares the section from the nav bar. Any other kind opens the account login from
        // the profile page, and the stored object must match that kind.
        switch (this.kind) {
            case 0:
                // The inserter supplies both the activity and the section, so the action source
                // and the page source point at the same section.
                PackageItemViewModel packageItemViewModel = ((SectionFeedPage) this.myLambda).similarArticleInserter;
                // Throws NullPointerException early if the page has no inserter.
                packageItemViewModel.getClass();
                // "layout_nav_bar" is recorded as the place the share started from.
                FeedActionsHandler.handleShareAction(new ActionSource(packageItemViewModel.getActivity(), packageItemViewModel.getSection(), "layout_nav_bar"), new PageSource.SectionSource(packageItemViewModel.getSection()));
                return;
            default:
                ProfilePageView profilePageView = (ProfilePageView) this.myLambda;
                // Login is launched from the activity that hosts the profile page, with "profile"
                // as its origin and a FcmRegistrationHandler built from the page as its callback.
                AccountLoginActivity.Companion.launch(ViewHelperKt.findActivity(profilePageView), "profile", null, false, false, false,
                        true, false, 1234, new FcmRegistrationHandler(profilePageView, 1));
                return;
        }
    }
}
