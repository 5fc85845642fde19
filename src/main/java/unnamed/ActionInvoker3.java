/*
 * A Function0 whose invoke behaviour is picked by the kind fixed at construction, with target cast
 * to the type that branch needs. Kind 0 scrolls a pager to its current page, kind 1 reports
 * whether a source has any items, and any other kind ends the first-launch flow by opening the
 * tiles page. A target of the wrong type for its kind fails with ClassCastException on invoke. The
 * first-launch branch reads and writes static flags on FirstLaunchFlow, so its one-time cleanup
 * depends on their values at call time.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

import flipboard.activities.FlipboardActivity;
import flipboard.home.TabletTocActivity;
import flipboard.service.FlipboardManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionInvoker3 implements Function0 {
    public final int kind;
    public final Object target;

    public ActionInvoker3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                PagerHost host = (PagerHost) target;
                PageTracker tracker = host.pagerView.pageTracker;
                int page = host.pageState.currentPage;
                // Scrolls to the page number held in pageState, so pageState must already hold the
                // wanted page; this branch always answers TRUE.
                tracker.pager.scroller.scrollTo(page);
                Unit unused = Unit.INSTANCE;
                return Boolean.TRUE;
            }
            case 1:
                return ((CountSource) target).items.count() > 0;
            default:
                FirstLaunchFlow.Host flowHost = (FirstLaunchFlow.Host) target;
                FlipboardManager.instance.getClass();
                FlipboardManager.prepare();
                FlipboardActivity activity = flowHost.activity;
                Intent intent = TabletTocActivity.createIntent(activity, "firstlaunch", TabletTocActivity.Destination.OPEN_TILES_PAGE);
                intent.setFlags(268468224);
                // The current activity is finished first, and the same reference is then used to
                // start the tiles page intent.
                activity.finish();
                activity.startActivity(intent);
                // The cleanup runs only while completed is false and then sets it, so later calls
                // skip it unless the flag is reset elsewhere; a pending skip suppresses it for
                // this call only.
                if (!FirstLaunchFlow.skipPending && !FirstLaunchFlow.completed) {
                    FirstLaunchFlow.completed = true;
                    LoginNavigator.record("firstlaunch");
                    FlipboardManager.instance.getClass();
                    FlipboardManager flipboardManager = FlipboardManager.instance;
                    flipboardManager.getClass();
                    flipboardManager.cachedResources.clear();
                    SharedPreferences.Editor editor = PreferenceStore.preferences().edit();
                    editor.remove("key_playstore_flipit_redirect");
                    editor.apply();
                }
                // Cleared whether or not the cleanup ran, so a skip applies to a single pass.
                FirstLaunchFlow.skipPending = false;
                return Unit.INSTANCE;
        }
    }
}
