/*
 * Holds one logging object picked by a constructor code. Code 1 fetches a level logger named after
 * Session and, when mismatch detection is on, checks the calling class in the stack against that
 * name. Any other code stores a handler for the main looper. log casts the stored object to
 * LevelLogger and renames it, so it expects an instance built with code 1.
 */
package unnamed;

import android.os.Looper;

public final class LoggerAdapter implements MessageLogger {
    /**
     * Typed as Object because it holds either a handler or a LevelLogger.
     */
    public final Object logger;

    public LoggerAdapter(int n) {
        switch (n) {
            default: {
                this.logger = Handlers.create(Looper.getMainLooper());
                break;
            }
            case 1: {
                int state = LoggerRegistry.initializationState;
                LevelLogger levelLogger = LoggerRegistry.getLogger(Session.class.getName());
                // The stack check below runs only when the registry's mismatch flag is set.
                if (LoggerRegistry.detectLoggerNameMismatch) {
                    LoggerUtil.ClassContextSecurityManager securityManager = LoggerUtil.securityManager;
                    Class callingClass = null;
                    // The security manager is created lazily and shared statically. The attempted
                    // flag stops it being built again after a SecurityException left it null.
                    if (securityManager == null) {
                        if (LoggerUtil.securityManagerAttempted) {
                            securityManager = null;
                        } else {
                            securityManager = null;
                            try {
                                securityManager = new LoggerUtil.ClassContextSecurityManager();
                            } catch (SecurityException e) {
                            }
                            LoggerUtil.securityManager = securityManager;
                            LoggerUtil.securityManagerAttempted = true;
                        }
                    }
                    if (securityManager != null) {
                        Class[] classContext = securityManager.getClassContext();
                        String utilName = LoggerUtil.class.getName();
                        int index;
                        // Scans the class context for LoggerUtil's frame.
                        for (index = 0; index < classContext.length && !utilName.equals(classContext[index].getName()); ++index) {
                        }
                        if (index >= classContext.length) {
                            Logger.main.error("Failed to find org.slf4j.helpers.Util or its caller in the stack; this should not happen");
                            // After logging, `throw null` ends construction with a
                            // NullPointerException.
                            throw null;
                        }
                        // The class two frames past LoggerUtil is taken as the caller. If
                        // LoggerUtil is at index 3, index 5 is used.
                        index += 2;
                        if (index >= classContext.length) {
                            Logger.main.error("Failed to find org.slf4j.helpers.Util or its caller in the stack; this should not happen");
                            throw null;
                        }
                        callingClass = classContext[index];
                    }
                    // Reports unless the caller is Session or one of its supertypes.
                    if (callingClass != null && !callingClass.isAssignableFrom(Session.class)) {
                        LogReporter.report("Detected logger name mismatch. Given name: \"" + levelLogger.getName() + "\"; computed name: \"" + callingClass.getName() + "\".");
                        LogReporter.report("See https://www.slf4j.org/codes.html#loggerNameMismatch for an explanation");
                    }
                }
                // Stored whether or not the check ran.
                this.logger = levelLogger;
            }
        }
    }

    @Override
    public void log(String string2) {
        ((LevelLogger)this.logger).setName(string2);
    }

}
