/*
 * Reacts to an AccountChangeEvent by building an i39 of the current user's communities and
 * subscribing a CommunityJoinButton.ResultConsumer for the held button and section to it.
 * Logged-in users get FlapClients' getCommunities result for their uid, mapped through
 * CommunityListMapper; anonymous users get i39.l(a94.a).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import flipboard.model.CommunityListResult;
import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

public final class CommunityListSubscriber implements Function1 {
    public final Section section;
    public final CommunityJoinButton button;

    public CommunityListSubscriber(CommunityJoinButton button, Section section) {
        this.section = section;
        this.button = button;
    }

    @Override
    public final Object invoke(Object o1) {
        AccountChangeEvent event = (AccountChangeEvent) o1;
        // Events whose changed flag is false return at once, so only a real account change starts
        // a new lookup and subscription.
        if (event.changed) {
            FlipboardManager manager = FlipboardManager.instance;
            manager.getSession();
            FlipboardManager currentManager = FlipboardManager.instance;
            AppUser account = currentManager.getCurrentUser();
            i39 communities;
            if (account.isLoggedIn()) {
                i39<CommunityListResult> result = FlapClients.of(FlipboardManager.instance).getCommunities(account.uid);
                communities = result.r(qva.b_3).m(CommunityListMapper.INSTANCE);
            } else {
                // Anonymous users have no communities.
                communities = i39.l(a94.a);
            }
            // Both branches meet here, so logged-in and anonymous results get the same n(xw.a())
            // step before the consumer sees them.
            i39 observed = communities.n(xw.a());
            CommunityJoinButton.ResultConsumer consumer = new CommunityJoinButton.ResultConsumer<>(button, section);
            eh5.d onError = eh5.d;
            eh5.c onComplete = eh5.c;
            // The value returned by f is handed to Util.ignore and not kept.
            Util.ignore(observed.f(consumer, onError, onComplete, onComplete));
        }
        return Unit.INSTANCE;
    }
}
