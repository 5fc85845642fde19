/*
 * Combines three small adapters: a cast to AudioFocusRequest, a listener callback that only
 * null-checks a jo, and a factory that returns a single xqc built from zero and empty values.
 */
package unnamed;

import android.media.AudioFocusRequest;

public final class AudioFocusAdapter implements zl7.a, wk4 {
    /**
     * Unchecked cast; an argument of any other type throws ClassCastException.
     */
    public static AudioFocusRequest toAudioFocusRequest(Object focusRequest) {
        return (AudioFocusRequest) focusRequest;
    }

    @Override
    public void invoke(Object listener) {
        jo myListener = (jo) listener;
        myListener.getClass();
    }

    @Override
    public tk4[] c() {
        dic dummyTracksInfo = new dic(0L);
        com.google.common.collect.ImmutableList emptyImmutableArray = com.google.common.collect.ImmutableList.of();
        rl3 dummyTracksMetadata = new rl3(0, emptyImmutableArray);
        f1c.a emptyTrackMetadata = f1c.a.a;
        // The returned array always holds exactly one element.
        return new tk4[]{new xqc(1, 1, emptyTrackMetadata, dummyTracksInfo, dummyTracksMetadata)};
    }
}
