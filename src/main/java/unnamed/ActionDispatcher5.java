/*
 * One function object stands in for three actions chosen by kind, and target is cast to the type
 * each branch needs. Kind 0 runs a HostActivity's callback, kind 1 opens a fixed page through
 * IntentFactory for a MastodonConnectFragment, and any other kind swaps ViewHistoryPage's two
 * content views. A target of the wrong type throws ClassCastException only when invoked.
 */
package unnamed;

import flipboard.history.ViewHistoryPage;

/**
 * The kind value selects the branch and the target's type; case 0 returns TRUE, the others return
 * the shared unit value.
 */
public final class ActionDispatcher5 implements of5 {
    public final int kind;
    public final Object target;

    public ActionDispatcher5(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((HostActivity) obj).callback.invoke();
                return Boolean.TRUE;
            case 1:
                MastodonConnectFragment mastodonConnectFragment = (MastodonConnectFragment) obj;
                IntentFactory.openUrlFragment(mastodonConnectFragment.getActivity(), "Newsreel in the Fediverse", "https://about.newsreel.example/inside-newsreel/newsreel-mastodon-federated/", mastodonConnectFragment.connectSource);
                return bzc.a;
            // Any kind other than 0 or 1 lands here.
            default:
                ViewHistoryPage viewHistoryPage = (ViewHistoryPage) obj;
                // Shows the second view and hides the first; 0 and 8 are VISIBLE and GONE.
                viewHistoryPage.contentView.second.setVisibility(0);
                viewHistoryPage.contentView.first.setVisibility(8);
                return bzc.a;
        }
    }
}
