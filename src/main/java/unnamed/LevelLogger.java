/*
 * Describes a named logger with per-level enablement checks. isEnabledFor maps an SLF4J Level to
 * the matching check through the level's integer code.
 */
package unnamed;

import android.util.Log;

import org.slf4j.event.Level;

public interface LevelLogger {
    void logThrowable(Throwable throwable);
    void logMessage(String message);
    String getName();
    boolean isWarnEnabled();
    boolean isDebugEnabled();
    boolean isErrorEnabled();
    boolean isInfoEnabled();
    boolean isTraceEnabled();
    void setName(String name);
    default boolean isEnabledFor(Level lvl) {
        int iVal = lvl.toInt();
        boolean ret;
        // SLF4J codes are TRACE 0, DEBUG 10, INFO 20, WARN 30 and ERROR 40. Example: WARN gives 30
        // and calls isWarnEnabled.
        switch(iVal) {
            case 0:
                ret = isTraceEnabled();
                break;
            case 10:
                ret = isDebugEnabled();
                break;
            case 20:
                ret = isInfoEnabled();
                break;
            case 30:
                ret = isWarnEnabled();
                break;
            case 40:
                ret = isErrorEnabled();
                break;
            // Any other code is logged as a warning under the logger's name and reported as
            // disabled.
            default:
                Log.w(getName(), "Level [" + lvl + "] not recognized.");
                ret = false;
                break;
        }
        return ret;
    }
}
