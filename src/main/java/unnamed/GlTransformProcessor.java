/*
 * Contract for receiving a transform matrix for each presentation timestamp in microseconds and
 * for clearing state through reset.
 */
package unnamed;

public interface GlTransformProcessor {
    void updateTransform(long presentationTimeUs, float[] transformMatrix);

    void reset();
}
