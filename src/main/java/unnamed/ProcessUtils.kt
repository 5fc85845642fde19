package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessUtils {
    /**
     * Returns the list of the same UID processes.
     */
    @JvmStatic
    fun getSameUidProcesses(context: Context): List<ReportModel.Session.Event.App.ProcessInfo>? {
        // Only running processes whose uid matches this app's uid are kept, so other apps'
        // processes never appear.
        val uid = context.applicationInfo.uid
        val mainProcessName = context.applicationInfo.processName

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list gives an empty result instead of
        // failing.
        val runningAppProcesses = activityManager?.runningAppProcesses ?: emptyList()

        return runningAppProcesses.filter {
            it.uid == uid
        }.map { processInfo ->
            val processName = processInfo.processName ?: run {
                // processName should never be null
                Errors.reportNull("Null processName")
                // One null processName makes the whole call return null, not a shorter list.
                return null
            }

            // each property is marked in presentFlags once it is set
            return@map ProcessInfoImpl.Builder().apply {
                this.processName = processName
                pid = processInfo.pid
                // Bit 1 marks pid, bit 2 importance and bit 4 defaultProcess, so a fully built
                // entry has flags 7.
                presentFlags = (presentFlags.toInt() or 1).toByte()
                importance = processInfo.importance
                presentFlags = (presentFlags.toInt() or 2).toByte()
                // The default process is the one whose name equals the manifest process name from
                // applicationInfo.
                defaultProcess = processName == mainProcessName
                presentFlags = (presentFlags.toInt() or 4).toByte()
            }.build()
        }
    }

    /**
     * Returns the info of the current process.
     *
     * If the current process can't be found in the list of processes with the same UID,
     * a fallback process info is returned.
     */
    fun getCurrentProcessInfo(context: Context): ReportModel.Session.Event.App.ProcessInfo {
        val pid = Process.myPid()
        // This relies on getSameUidProcesses not returning null and throws if a process name was
        // null.
        val sameUidProcesses = getSameUidProcesses(context)!!
        return sameUidProcesses.firstOrNull { it.pid == pid } ?: run {
            val processName = when {
                // myProcessName is used only above TIRAMISU; from P up to TIRAMISU
                // Application.getProcessName is used, with an empty name as a fallback.
                Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
                else -> ""
            }
            return@run ProcessInfoImpl.Builder().apply {
                this.processName = processName
                this.pid = pid
                presentFlags = (presentFlags.toInt() or 1).toByte()
                // The fallback sets all three flags too, with importance 0 and defaultProcess
                // false.
                importance = 0
                presentFlags = (presentFlags.toInt() or 2).toByte()
                defaultProcess = false
                presentFlags = (presentFlags.toInt() or 4).toByte()
            }.build()
        }
    }
}
