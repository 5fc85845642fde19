package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public final class RequestKey {
    public final String key;
    public final int major;
    public final int minor;
    public final RequestTarget primary;
    public final RequestTarget secondary;

    public RequestKey(String str, RequestTarget requestTarget, RequestTarget requestTarget2, int i, int i2) {
        boolean z = true;
        // At least one of the two ints must be zero: (0, 5) and (3, 0) pass, while (2, 3) makes
        // checkArgument receive false.
        if (i != 0 && i2 != 0) {
            z = false;
        }
        ArgumentChecks.checkArgument(z);
        ArgumentChecks.checkArgument(!TextUtils.isEmpty(str));
        // A null target throws NullPointerException before that field is assigned.
        Objects.requireNonNull(requestTarget);
        this.primary = requestTarget;
        Objects.requireNonNull(requestTarget2);
        this.secondary = requestTarget2;
        this.key = str;
        this.major = i;
        this.minor = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RequestKey requestKey = (RequestKey) obj;
        return this.major == requestKey.major && this.minor == requestKey.minor && this.key.equals(requestKey.key) && this.primary.equals(requestKey.primary) && this.secondary.equals(requestKey.secondary);
    }

    @Override
    public final int hashCode() {
        // The ints are mixed first: major 1 and minor 2 give ((527+1)*31+2)*31 = 507470 as the
        // seed for hashing key, and primary and secondary are then folded in with a factor of 31.
        return this.secondary.hashCode() + ((this.primary.hashCode() + HashUtil.hashWithSeed((((527 + this.major) * 31) + this.minor) * 31, 31, this.key)) * 31);
    }
}
