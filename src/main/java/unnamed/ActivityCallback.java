/*
 * Runs one of three callbacks, chosen by kind, against the object held in target. Kind 0 handles
 * the outcome of a login-link request on an AccountLoginActivity. Kind 1 reports an ad click on an
 * MraidAdView and opens the ad URL as a video item. Any other kind handles a Magazine picked on a
 * FlipComposeScreen. Each branch casts target and the argument to the types it needs, and every
 * branch returns Unit.
 */
package unnamed;

import android.widget.ViewFlipper;

import flipboard.activities.AccountLoginActivity;
import flipboard.gui.MraidAdView;
import flipboard.model.FeedItem;
import com.flipboard.data.models.Magazine;
import flipboard.service.FlipboardManager;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ActivityCallback implements Function1 {
    /**
     * Selects the branch in invoke: 0 for login, 1 for the ad click, and any other value for
     * magazine selection.
     */
    public final int kind;
    /**
     * Cast in invoke to the type the kind expects, so a mismatched pair throws ClassCastException.
     */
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
                // Re-enables the login-link button and closes the progress dialog before either
                // outcome is shown.
                activity.findViewById(flipboard.core.R.id.account_login_email_button_login_link).setClickable(true);
                activity.dismissProgressDialog();
                // A null argument means success: the flipper gets slide animations set before
                // setDisplayedChild, so the move to the check-email screen animates. A non-null
                // string is handed to onLoginError instead.
                if (email == null) {
                    ((ViewFlipper) activity.findViewById(flipboard.core.R.id.account_login_viewflipper)).setInAnimation(activity, flipboard.core.R.anim.slide_in_from_end);
                    ((ViewFlipper) activity.findViewById(flipboard.core.R.id.account_login_viewflipper)).setOutAnimation(activity, flipboard.core.R.anim.slide_out_to_start);
                    ((AccountLoginActivity.LoginViewModel) activity.obtainViewModel()).setScreen(LoginScreen.LOGIN_LINK_CHECK_EMAIL);
                    ((ViewFlipper) activity.findViewById(flipboard.core.R.id.account_login_viewflipper)).setDisplayedChild(LoginScreen.LOGIN_LINK_CHECK_EMAIL.getIndex());
                } else {
                    activity.onLoginError(email);
                }

                return Unit.INSTANCE;
            case 1:
                String adUrl = (String)obj;
                MraidAdView mraid = (MraidAdView)target;
                // The click is reported before the item is opened.
                mraid.reportClick();
                // Builds a synthetic feed item that uses the ad URL as both id and source, has
                // type "video" and takes the current time in milliseconds as its creation date.
                FeedItem feedItem = new FeedItem();
                feedItem.setId(adUrl);
                feedItem.setSourceURL(adUrl);
                feedItem.setType("video");
                feedItem.setDateCreated(System.currentTimeMillis());
                IntentFactory.openFeedItem(mraid.getContext(), feedItem);
                return Unit.INSTANCE;
            default:
                // In this branch the argument must be a Magazine and target a FlipComposeScreen.
                final Magazine magazine = (Magazine)obj;
                FlipComposeScreen flipComposeScreen = (FlipComposeScreen)target;
                ComposeViewModel composeViewModel = flipComposeScreen.getComposeViewModel();
                boolean isExchange = magazine.getExchange();
                // Exchange magazines need a subscription. Unsubscribed users stay on the magazine
                // picker instead of publishing.
                if (isExchange && !FlipboardManager.instance.isBriefingPlus()) {
                    composeViewModel = flipComposeScreen.getComposeViewModel();
                    // Repeats the same test against a freshly fetched view model before going
                    // back to the picker.
                    if (isExchange && !FlipboardManager.instance.isBriefingPlus()) {
                        composeViewModel.getState().setValue(ComposeViewModel.State.SelectMagazines);
                    }
                } else {
                    final ComposeViewModel vm = flipComposeScreen.getComposeViewModel();
                    // The flip itself, and its errors, go through the screen's onFlipResult(String, Throwable).
                    vm.onMagazineSelected(magazine);
                }

                return Unit.INSTANCE;
        }
    }
}
