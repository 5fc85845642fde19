/*
 * Groups static helpers for scaling, casting, string building and an attached-fragment error with
 * two callbacks. One is a component factory that delegates to the Firebase sessions registrar. The
 * other is a feature-gate completion callback that may turn on the privacy filter.
 */
package unnamed;

import android.view.contentcapture.ContentCaptureSession;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class CompositeHelper implements FeatureGate.Callback, ComponentFactoryFn
{
    @Override
    public Object create(ComponentSource container) {
        return FirebaseSessionsRegistrar.a(container);
    }

    /**
     * Integer division truncates before the addend and floor apply. Example: value 10, multiplier
     * 3, divisor 4, addend 1, minimum 5 gives 30/4 = 7, plus 1 is 8, max with 5 is 8.
     */
    public static int scaleWithMin(int value, int multiplier, int divisor, int addend, int minimum) {
        return Math.max(value * multiplier / divisor + addend, minimum);
    }

    public static ContentCaptureSession asContentCaptureSession(Object session) {
        return (ContentCaptureSession) session;
    }

    public static StringBuilder concatWithLong(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Always throws; the message is prefix, the fragment's toString, then the fixed sentence.
     */
    public static void throwIfAttached(androidx.fragment.app.Fragment fragment, String prefix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(fragment.toString());
        builder.append(" is already attached to a FragmentManager.");
        throw new IllegalStateException(builder.toString());
    }

    @Override
    public void onCompleted(boolean enabled) {
        if (enabled) {
            PrivacyFilter instance = PrivacyFilter.INSTANCE;
            // Nothing runs while the crash-shield handler marks PrivacyFilter as crashing; errors
            // inside go to that handler instead of propagating.
            if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(PrivacyFilter.class)) {
                try {
                    // The filter counts as enabled only if at least one sensitive key loaded, so
                    // an empty key set leaves it off and the next enabled callback loads again.
                    if (!PrivacyFilter.enabled) {
                        PrivacyFilter.INSTANCE.loadSensitiveKeys();
                        PrivacyFilter.enabled = !(PrivacyFilter.sensitiveKeys.isEmpty());
                        return;
                    }
                } catch (Throwable error) {
                    com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(error, PrivacyFilter.class);
                }
            }
        }

    }
}
