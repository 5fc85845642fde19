/*
 * Guava Supplier that, for mode 0, looks up the media3 DefaultVideoFrameProcessor Factory Builder
 * by reflection and returns the Class object, not an instance.
 */
package unnamed;

public final class VideoFrameProcessorFactoryLoader implements com.google.common.base.Supplier {

    public final int mode;

    public VideoFrameProcessorFactoryLoader(final int mode) {
        this.mode = mode;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            default: {
                // Any mode other than 0 fails when get is called, not at construction.
                throw new IllegalStateException();
            }
            case 0: {
                try {
                    return Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                }
                catch (Exception ex) {
                    // A failed lookup, such as when the class is absent, is rethrown unchecked
                    // with its cause kept.
                    throw new IllegalStateException(ex);
                }
            }
        }
    }
}
