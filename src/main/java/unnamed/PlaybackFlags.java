/*
 * Rating with two states: unrated, or rated with a boolean value. It goes into a Bundle as a
 * rating type of 0 plus the two booleans under short keys, and equality and hashing use both
 * flags.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class PlaybackFlags extends Rating {
    public static final String FIELD_ONE;
    public static final String FIELD_TWO;
    public final boolean rated;
    public final boolean value;

    static {
        String tag = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
        // Base-36 formatting of 1 and 2 gives the keys "1" and "2".
        FIELD_ONE = Integer.toString(1, 36);
        FIELD_TWO = Integer.toString(2, 36);
    }

    /**
     * An unrated instance stores value false, so every unrated instance equals every other one.
     */
    public PlaybackFlags() {
        this.rated = false;
        this.value = false;
    }

    public PlaybackFlags(boolean value) {
        this.rated = true;
        this.value = value;
    }

    @Override
    public final boolean isRated() {
        return rated;
    }

    @Override
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        boolean rated = this.rated;
        bundle.putInt(FIELD_RATING_TYPE, 0);
        bundle.putBoolean(FIELD_ONE, rated);

        boolean value = this.value;
        bundle.putBoolean(FIELD_TWO, value);

        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean rated;
        if (obj instanceof PlaybackFlags) {
            PlaybackFlags other = (PlaybackFlags) obj;

            boolean value = this.value;
            boolean other1 = other.value;
            boolean isValid;
            isValid = value == other1;

            rated = this.rated;
            boolean other2 = other.rated;
            boolean result = rated == other2;

            isValid = isValid & result;
            return isValid;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object[] rated;
        rated = new Object[]{this.rated, this.value};
        // Objects.hash over the boxed flags gives equal instances equal hashes, consistent with
        // equals.
        int hash = Objects.hash(rated);

        return hash;
    }
}
