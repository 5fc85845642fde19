/*
 * Two small helpers: concatWithLong appends a long to a prefix string, and throwAdException raises
 * the ad SDK's zzadd exception as an unchecked throw. As a listener event, invoke only null-checks
 * the analytics listener.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.internal.zzadd;

public final class AdExceptionHelper implements androidx.media3.common.util.ListenerSet.Event {
    public static String concatWithLong(long j, String recipe) {
        StringBuilder sb = new StringBuilder(recipe);
        sb.append(j);
        return sb.toString();
    }

    /**
     * The catch passes the thrown zzadd straight to sneakyThrow, so this method never returns
     * normally and callers need not declare the exception.
     */
    public static void throwAdException(String string) {
        try {
            throw new zzadd(string);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void invoke(Object listener) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) listener).getClass();
    }

    // Rethrows the throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
