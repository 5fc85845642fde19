package unnamed;

import sun.misc.Unsafe;

public final class CasHelper {
    // Retries the swap only while the field still holds the expected value.
    public static boolean compareAndSwap(Unsafe unsafe, d2 target, long offset, d2.k expected, d2.k update) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == expected);
        return false;
    }
}
