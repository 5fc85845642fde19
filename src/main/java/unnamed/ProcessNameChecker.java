/*
 * Decides whether the current process is the app's main process by comparing its process name with
 * the name in the application info. On API 28 and later the name comes from
 * Application.getProcessName. Earlier versions try a reflective call to
 * ActivityThread.currentProcessName, then fall back to matching this pid against the running
 * processes.
 */
package unnamed;

import androidx.work.Logger;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.work.Configuration;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public final class ProcessNameChecker {
    public static final String TAG = Logger.tagWithPrefix("ProcessUtils");

    public static boolean isMainProcess(Context context, Configuration configuration) {
        String strNameOrNull = null;
        // Application.getProcessName exists only from API 28 (P), so older versions take the
        // lookups below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            strNameOrNull = Application.getProcessName();
        } else {
            boolean resolved = false;
            try {
                // Loads ActivityThread without initializing it and calls its static
                // currentProcessName with no arguments.
                Method declaredMethod = Class.forName("android.app.ActivityThread", false, ProcessNameChecker.class.getClassLoader()).getDeclaredMethod("currentProcessName", (Class[]) null);
                declaredMethod.setAccessible(true);
                Object objInvoke = declaredMethod.invoke(null, (Object[]) null);
                // A non-String result, such as null, leaves resolved false, so the pid lookup
                // below still runs.
                if (objInvoke instanceof String) {
                    strNameOrNull = (String) objInvoke;
                    resolved = true;
                }
            } catch (Throwable th) {
                // A missing class or method, or a failed reflective call, is only logged at debug
                // level, and the pid fallback runs instead.
                Logger.get().debug(TAG, "Unable to check ActivityThread for processName", th);
            }
            if (!resolved) {
                // Fall back to looking up this process id among the running processes
                int iMyPid = android.os.Process.myPid();
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                if (activityManager != null) {
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                    // With no activity manager, a null or empty process list, or no pid match, the
                    // name stays null.
                    if (runningAppProcesses != null && !runningAppProcesses.isEmpty()) {
                        Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                        while (it.hasNext()) {
                            ActivityManager.RunningAppProcessInfo next = it.next();
                            // The first process whose pid equals this one supplies the name.
                            if (next.pid == iMyPid) {
                                strNameOrNull = next.processName;
                                break;
                            }
                        }
                    }
                }
            }
        }
        configuration.getClass();
        if (!TextUtils.isEmpty(null)) {
            return TextUtils.equals(strNameOrNull, null);
        }
        // A name that stayed null compares unequal to a non-null application process name, so the
        // method then returns false.
        return TextUtils.equals(strNameOrNull, context.getApplicationInfo().processName);
    }
}
