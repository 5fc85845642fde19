/*
 * Holds package, version and process details for an app and gives them value equality, so two
 * instances match only when every listed field matches, including the process list compared
 * element by element in order.
 */
package unnamed

import android.os.Build

/**
 * Details about the Android application and its processes.
 */
class AndroidApplicationInfo(
    val packageName: String,
    val versionName: String,
    val appBuildVersion: String,
    val currentProcessDetails: ProcessDetails,
    val appProcessDetails: ArrayList<ProcessDetails>
) {
    /**
     * Read from Build.MANUFACTURER on each access rather than stored, so it is the same for every
     * instance on one device and never comes from the constructor.
     */
    val deviceManufacturer: String
        get() = Build.MANUFACTURER

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidApplicationInfo) return false

        if (packageName != other.packageName) return false
        if (versionName != other.versionName) return false
        if (appBuildVersion != other.appBuildVersion) return false
        if (deviceManufacturer != other.deviceManufacturer) return false
        if (currentProcessDetails != other.currentProcessDetails) return false
        if (appProcessDetails != other.appProcessDetails) return false

        return true
    }

    /**
     * Uses the same six fields as equals in the same order, multiplying by 31 at each step, so
     * equal objects always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + versionName.hashCode()
        result = 31 * result + appBuildVersion.hashCode()
        result = 31 * result + deviceManufacturer.hashCode()
        result = 31 * result + currentProcessDetails.hashCode()
        result = 31 * result + appProcessDetails.hashCode()

        return result
    }

    override fun toString(): String {
        return "AndroidApplicationInfo(packageName=$packageName, versionName=$versionName, appBuildVersion=$appBuildVersion, " +
                "deviceManufacturer=" + deviceManufacturer + ", currentProcessDetails=" + currentProcessDetails +
                ", appProcessDetails=" + appProcessDetails + ")"
    }
}
