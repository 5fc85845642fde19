/*
 * Immutable speed and pitch pair, both checked to be positive, with DEFAULT at speed 1 and pitch
 * 1. Speed is also kept rounded to thousandths, while equality, hashing and the two-decimal string
 * all use the exact float values.
 */
package unnamed;

import java.util.Locale;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0f);
    public static final String FIELD_SPEED;
    public static final String FIELD_PITCH;

    public final float pitch;
    public final float speed;
    public final int speedThousandths;

    static {
        // Reads LogTags so that class is initialized here.
        String tag = LogTags.DEFAULT;
        // The field keys are the base-36 strings of 0 and 1, that is "0" and "1".
        FIELD_SPEED = Integer.toString(0, 36);
        FIELD_PITCH = Integer.toString(1, 36);
    }

    public PlaybackParameters(float speed) {
        this(speed, 1.0f);
    }

    public PlaybackParameters(float speed, float pitch) {
        Preconditions3.checkArgument(speed > 0.0f);
        Preconditions3.checkArgument(pitch > 0.0f);
        this.speed = speed;
        this.pitch = pitch;
        // Rounded to the nearest thousandth, e.g. speed 1.5 gives 1500 and 0.0004 gives 0.
        this.speedThousandths = Math.round(speed * 1000.0f);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PlaybackParameters.class != obj.getClass()) {
            return false;
        }
        PlaybackParameters playbackParameters = (PlaybackParameters)obj;
        // Exact float comparison, so speedThousandths plays no part here: 1.0 and 1.0004 are
        // unequal though both give 1000.
        return this.speed == playbackParameters.speed && this.pitch == playbackParameters.pitch;
    }

    @Override
    public int hashCode() {
        // Computed as (bits(speed) + 527) * 31 + bits(pitch), using the raw float bits that equals
        // also relies on.
        return Float.floatToRawIntBits(this.pitch) + (Float.floatToRawIntBits(this.speed) + 0x20F) * 0x1F;
    }

    @Override
    public String toString() {
        String tag = LogTags.DEFAULT;
        return String.format(Locale.US, "PlaybackParameters(speed=%.2f, pitch=%.2f)", this.speed, this.pitch);
    }
}
