/*
 * Keeps every channel in a static map that the constructor fills, so get and names see channels
 * created anywhere. Each output method checks the public enabled field before formatting anything,
 * so a disabled channel costs one check, and d does not even build its string. enabled is a plain
 * field that any code can set directly.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import flipboard.service.FlipboardManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import kotlin.jvm.functions.Function0;

/**
 * A named log channel. Messages go to logcat under "flipboard: name" (the main channel under
 * "flipboard" alone), and only while the channel is enabled. Messages are printf formats; "%-e"
 * prints a Throwable argument with its stack trace. Every channel is listed by name, so that the
 * debug settings can switch it on or off.
 */
public final class Logger {
    public static final String TAG = "flipboard";
    /**
     * TreeMap keeps the names sorted, which names() relies on; every access synchronizes on the
     * map itself.
     */
    private static final Map<String, Logger> loggers = new TreeMap<>();
    /**
     * Initialized after loggers because of field order, so its self-registration finds the map
     * ready; putting this field first would break class setup.
     */
    public static final Logger main = new Logger("main", true);

    public final String name;
    /**
     * Starts false unless the two-argument constructor sets it.
     */
    public boolean enabled;

    public Logger(String name) {
        this(name, false);
    }

    public Logger(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
        synchronized (loggers) {
            // A second channel with the same name replaces the first in the map; both objects
            // still log, but only the newest is listed and returned by get.
            loggers.put(name, this);
        }
    }

    /** The channel of this name, made if there is none yet. */
    public static Logger get(String name) {
        synchronized (loggers) {
            Logger logger = loggers.get(name);
            // The new Logger registers itself in its constructor; Java locks are reentrant, so
            // that nested synchronized block on the same map does not deadlock.
            return logger != null ? logger : new Logger(name);
        }
    }

    /** The names of all channels, in alphabetical order. */
    public static List<String> names() {
        synchronized (loggers) {
            return new ArrayList<>(loggers.keySet());
        }
    }

    /** Where the debug settings keep the channels switched on, one key per channel name. */
    public static SharedPreferences logPrefs() {
        return FlipboardManager.instance.appContext.getSharedPreferences("log_prefs", Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTag() {
        // Compared by identity, so another channel also named "main" gets the suffixed tag.
        return this == main ? TAG : TAG + ": " + name;
    }

    public void d(Function0<String> message) {
        // The lambda runs only when enabled, so a costly message is never built otherwise.
        if (enabled) Log.d(getTag(), message.invoke());
    }

    public void debug(String format, Object... args) {
        if (enabled) Log.d(getTag(), format(format, args));
    }

    public void info(String format, Object... args) {
        if (enabled) Log.i(getTag(), format(format, args));
    }

    public void warning(String format, Object... args) {
        if (enabled) Log.w(getTag(), format(format, args));
    }

    public void error(String format, Object... args) {
        if (enabled) Log.e(getTag(), format(format, args));
    }

    public void error(Throwable throwable) {
        // The message is the throwable's toString, and logcat appends the stack trace from the
        // third argument.
        if (enabled) Log.e(getTag(), String.valueOf(throwable), throwable);
    }

    private static String format(String format, Object[] args) {
        // With no arguments the format is returned untouched, so a message containing % is not
        // parsed.
        if (args.length == 0) return format;
        for (int i = 0; i < args.length; i++) {
            // This replaces the element in the caller's varargs array, so an array passed in
            // explicitly is changed.
            if (args[i] instanceof Throwable) args[i] = Log.getStackTraceString((Throwable) args[i]);
        }
        // Example: error("load failed %-e", e) becomes "load failed %s", filled with e's stack
        // trace string.
        return String.format(format.replace("%-e", "%s"), args);
    }
}
