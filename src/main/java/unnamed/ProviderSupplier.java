/*
 * Runs one of four zero-argument actions picked by switchId, casting target to the type that
 * branch expects. The actions are creating AdEvents for a tracker's ad session, calling a function
 * with an empty string, updating a section's favorites opt-out, and finding the custom feeds title
 * TextView in a section page's root view.
 */
package unnamed;

import kotlin.Unit;
import com.iab.omid.library.flipboard.adsession.AdEvents;
import com.iab.omid.library.flipboard.adsession.AdSession;
import android.widget.TextView;

import flipboard.io.FavoritesManager;
import flipboard.service.Section;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class ProviderSupplier implements Function0 {
    public final int switchId;
    public final Object target;

    public ProviderSupplier(Object target, int switchId) {
        this.switchId = switchId;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int switchId = this.switchId;
        Object target = this.target;
        switch (switchId) {
            case 0: {
                AdSession adSession = ((WebTracker) target).getAdSession();
                return AdEvents.createAdEvents(adSession);
            }
            case 1:
                ((Function1) target).invoke("");
                return Unit.INSTANCE;
            case 2: {
                Section section = (Section) target;
                FavoritesManager favoritesManager = FavoritesManager.INSTANCE;
                // Starts the opt-out request and does not keep the subscription.
                favoritesManager.updateOptOut(section);
                return Unit.INSTANCE;
            }
            default:
                // Every id other than 0, 1 and 2 lands here; findViewById returns null when no
                // view with that id is in the tree.
                return (TextView) ((SectionPageModel) target).getRootView().findViewById(flipboard.core.R.id.toc_title_custom_feeds);
        }
    }
}
