package unnamed;

import android.util.Log;

import com.google.android.gms.internal.ads.zzici;

/**
 * Grab-bag of small static helpers and callback implementations.
 */
public final class LogUtils implements ListenerRegistry.LogSink, ValueCallback, BackgroundTask {
    public static int sumWithCode(int i, int i2, int i3) {
        // The size from zzF for the first value, plus two extra counts.
        return zzici.zzF(i) + i2 + i3;
    }

    public static String concatWithLong(long j, String str, String str2) {
        return new StringBuilder(str).append(j).append(str2).toString();
    }

    public static String appendIntAndChar(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    @Override
    public void accept(Object obj) {
        ((Refreshable) obj).refresh();
    }

    @Override
    public void invoke(Object obj) {
        ((SessionEventListener) obj).getClass();
    }

    @Override
    public void run() {
        // Marks registration as done before logging, so the flag is set even when logging is off.
        FlapRegistration.registered.set(true);
        Logger3 log = FlapRegistration.log;
        if (log.enabled) {
            Log.d(log == Logger3.MAIN ? Logger3.APP_TAG : Strings.concat(Logger3.APP_TAG, ": ", log.tag), "Successfully registered with flap");
        }
    }
}
