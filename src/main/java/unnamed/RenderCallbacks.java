/*
 * Callbacks for creating track outputs by id and type, receiving a SeekMap2, and resetting.
 */
package unnamed;

import androidx.media3.extractor.TrackOutput;

public interface RenderCallbacks {
    /**
     * Placeholder for places where no callbacks are expected; every call on it throws
     * UnsupportedOperationException.
     */
    RenderCallbacks NONE = new RenderCallbacks() {
        @Override
        public final TrackOutput createLayer(int id, int type) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void onInput(SeekMap2 seekMap) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void reset() {
            throw new UnsupportedOperationException();
        }
    };

    TrackOutput createLayer(int id, int type);
    void onInput(SeekMap2 seekMap);
    void reset();
}
