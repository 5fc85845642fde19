/*
 * Offers two static helpers and two callbacks. When d receives true, it loads settings for the
 * Facebook application id and marks xt7 as enabled if a value is present; false does nothing.
 * Method a only null-checks its argument.
 */
package unnamed;

import java.util.Set;

public final class AppEventsInitializer implements kp4.a, androidx.media3.session.w.e {
    /**
     * Plain int addition, so a sum past Integer.MAX_VALUE wraps around to a negative value.
     */
    public static int sumFiveInts(int firstInt, int secondInt, int thirdInt, int fourthInt, int fifthInt) {
        int sum = firstInt + secondInt + thirdInt + fourthInt + fifthInt;
        return sum;
    }

    /**
     * Appends input and then output to the caller's builder, which it mutates, and always throws
     * IllegalArgumentException with the combined text; it never returns normally.
     */
    public static void throwFormattedError(StringBuilder message, Object input, Object output) {
        message.append(input);
        message.append(output);
        String text = message.toString();
        throw new IllegalArgumentException(text.toString());
    }

    @Override
    public void d(boolean enabled) {
        if (enabled) {
            xt7 instance = xt7.a;
            Set<Object> disabledObjects = hq2.a_4;
            // The whole step is skipped when the class is listed in hq2.a_4. Any Throwable is
            // reported to hq2.a, with either the instance or the class, instead of propagating.
            if (!disabledObjects.contains(xt7.class)) {
                try {
                    xt7 target = xt7.a;

                    target.getClass();
                    if (!disabledObjects.contains(target)) {
                        try {
                            kr4 settings = lr4.k(com.facebook.FacebookSdk.getApplicationId(), false);
                            if (settings != null) {
                                xt7.c = settings.n;
                            }
                        } catch (Throwable e) {
                            hq2.a(target, e);
                        }
                    }

                    // b is set whenever c holds a value, whether that value was loaded just now or
                    // on an earlier call.
                    if (xt7.c != null) {
                        xt7.b = true;
                    }
                } catch (Throwable e) {
                    hq2.a(xt7.class, e);
                }
            }
        }
    }

    @Override
    public void a(androidx.media3.session.u.d connectionHints, int versionNumber) {
        connectionHints.getClass();
    }
}
