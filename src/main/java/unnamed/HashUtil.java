package unnamed;

import com.google.android.gms.internal.measurement.zzlm;

public final class HashUtil implements zl7.a, mh2 {
    /**
     * Adds the encoded size of seedHash to the other two arguments. It does not multiply.
     */
    public static int combineHashes(int seedHash, int secondaryHash, int multiplier) {
        int encodedSize = zzlm.zzz(seedHash);
        return encodedSize + secondaryHash + multiplier;
    }

    public static int hashWithSeed(int seed, int multiplier, String input) {
        int stringHash = input.hashCode();
        // Integer overflow wraps silently, and a null input throws.
        return (stringHash + seed) * multiplier;
    }

    @Override
    public void invoke(Object listener) {
        jo myListener = (jo) listener;
        myListener.getClass();
    }

    @Override
    public void accept(Object value) {
        ks9 item = (ks9) value;
        item.m();
    }
}
