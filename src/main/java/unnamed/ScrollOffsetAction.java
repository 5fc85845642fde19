/*
 * Deferred action that starts OMID media events for an ad session, passing dx and dy to start. A
 * null session or null media events make it do nothing.
 */
package unnamed;

import kotlin.Unit;
import flipboard.ads.OmidScriptLoader;
import kotlin.jvm.functions.Function0;

public final class ScrollOffsetAction implements Function0 {
    public final AdMediaSession owner;
    public final float dx;
    public final float dy;

    public ScrollOffsetAction(AdMediaSession adMediaSession, float f, float f2) {
        this.owner = adMediaSession;
        this.dx = f;
        this.dy = f2;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        float f = this.dx;
        float f2 = this.dy;
        AdMediaSession adMediaSession = this.owner;
        if (adMediaSession != null) {
            try {
                com.iab.omid.library.flipboard.adsession.media.MediaEvents mediaEvents = adMediaSession.mediaEvents;
                if (mediaEvents != null) {
                    mediaEvents.start(f, f2);
                    Unit unit = Unit.INSTANCE;
                }
            } catch (Exception e) {
                // Exceptions from the tracking call go to the shared error handler instead of
                // propagating, so invoke still returns Unit.
                OmidScriptLoader.errorHandler.invoke(e, null);
            }
        }
        return Unit.INSTANCE;
    }
}
