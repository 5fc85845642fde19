// Part of the Open Measurement (IAB OMID) SDK stand-ins (the SDK is not served): the SDK is never activated, so no
// measurement session can be created and nothing is measured.
package com.iab.omid.library.flipboard.adsession.media;

import com.iab.omid.library.flipboard.adsession.AdSession;

public final class MediaEvents {
    private MediaEvents() {
    }

    public static MediaEvents createMediaEvents(AdSession adSession) {
        return new MediaEvents();
    }

    /**
     * Nothing is checked here; the SDK rejects a duration of 0 or less and a volume outside 0 to
     * 1.
     */
    public void start(float duration, float mediaPlayerVolume) {
    }

    public void firstQuartile() {
    }

    public void midpoint() {
    }

    public void thirdQuartile() {
    }

    public void complete() {
    }

    public void playerStateChange(PlayerState playerState) {
    }
}
