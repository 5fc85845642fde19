package unnamed;

import kotlin.Unit;
import io.reactivex.rxjava3.core.Observable;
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
        // switchId picks which action to run on target; each case casts target to a different
        // type, so a mismatched pair throws ClassCastException.
        switch (switchId) {
            case 0: {
                OmAdSession adSession = ((WebTracker) target).getAdSession();
                OmChecks.checkNotNull(adSession, "AdSession is null");
                OmAdEvents adEvents;
                // AdEvents may be created only once per session; a second call goes to
                // OmErrors.fail and, if that returns, yields null.
                if (adSession.sessionPublisher.adEvents == null) {
                    OmChecks.checkNotFinished(adSession);
                    adEvents = new OmAdEvents(adSession);
                    adSession.sessionPublisher.adEvents = adEvents;
                } else {
                    OmErrors.fail("AdEvents already exists for AdSession");
                    adEvents = null;
                }
                return adEvents;
            }
            case 1:
                ((Function1) target).invoke("");
                return Unit.INSTANCE;
            case 2: {
                Section section = (Section) target;
                Observable<FavoritesManager.Change> changes = FavoritesManager.changes;
                // Starts the section update and does not keep the subscription.
                RxUtil.subscribeQuietly(FavoritesManager.sectionUpdate(section));
                return Unit.INSTANCE;
            }
            default:
                // Any switchId other than 0, 1 or 2 lands here.
                return (TextView) ((SectionPageModel) target).rootView.findViewById(flipboard.core.R.id.toc_title_custom_feeds);
        }
    }
}
