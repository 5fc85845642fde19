package unnamed;

import com.flipboard.data.models.Magazine;

import flipboard.activities.AccountLoginActivity;
import flipboard.gui.MraidAdView;
import flipboard.model.FeedItem;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Three unrelated callbacks selected by kind; any kind other than 0 or 1 takes the
 * magazine-publish branch.
 */
public final class ActivityCallback implements Function1 {
    public final int kind;
    public final Object target;

    public ActivityCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        final int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                AccountLoginActivity activity = (AccountLoginActivity)target;
                String email = (String)obj;
                AccountLoginActivity.Companion launcher = AccountLoginActivity.Companion;
                // The login UI is re-enabled before the branch, so it is restored in both
                // outcomes.
                activity.getLoginButton().setClickable(true);
                activity.getProgressView().hide();
                // A null email means no link result is available yet, so the view slides forward
                // to the check-email step. Otherwise the result is handled directly.
                if (email == null) {
                    activity.getViewSwitcher().setInAnimation(activity, flipboard.core.R.anim.slide_in_from_end);
                    activity.getViewSwitcher().setOutAnimation(activity, flipboard.core.R.anim.slide_out_to_start);
                    activity.showStep(LoginStep.LOGIN_LINK_CHECK_EMAIL);
                } else {
                    activity.handleLinkResult(email, true);
                }

                return Unit.INSTANCE;
            case 1:
                String adUrl = (String)obj;
                MraidAdView mraid = (MraidAdView)target;
                mraid.reportClick();
                // The ad URL is used as both the id and the source URL of a synthetic video item,
                // timestamped now.
                FeedItem feedItem = new FeedItem();
                feedItem.setId(adUrl);
                feedItem.setSourceURL(adUrl);
                feedItem.setType("video");
                feedItem.setDateCreated(System.currentTimeMillis());
                IntentFactory.openFeedItem(mraid.getContext(), feedItem);
                return Unit.INSTANCE;
            default:
                final Magazine magazine = (Magazine)obj;
                FlipComposeScreen flipComposeScreen = (FlipComposeScreen)target;
                ComposeViewModel composeViewModel = flipComposeScreen.getComposeViewModel();
                boolean isExchange = magazine.exchange;
                // Exchange magazines need a subscription. Unsubscribed users are shown the upsell
                // instead of publishing.
                if (isExchange && !(Boolean)composeViewModel.isSubscribed.invoke()) {
                    composeViewModel = flipComposeScreen.getComposeViewModel();
                    // Repeats the same test against a freshly fetched view model before showing
                    // the upsell.
                    if (isExchange && !(Boolean)composeViewModel.isSubscribed.invoke()) {
                        composeViewModel.upsellVisible.setValue(Boolean.TRUE);
                    }
                } else {
                    final ComposeViewModel vm = flipComposeScreen.getComposeViewModel();
                    ContentViewModel contentVm = flipComposeScreen.getContentViewModel();
                    final ValidSectionLinkParser parser = (ValidSectionLinkParser)contentVm.linkParser.getValue();
                    // Publish errors go to the screen's onComplete(String, Throwable).
                    vm.publish(magazine, parser, new FlipComposeScreen.PublishErrorHandler(2, flipComposeScreen, FlipComposeScreen.class, "onComplete", "onComplete(Ljava/lang/String;Ljava/lang/Throwable;)V", 0));
                }

                return Unit.INSTANCE;
        }
    }
}
