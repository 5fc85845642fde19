/*
 * Copies the dataset id, URL and access key out of a settings map into the Facebook SDK's private
 * "CloudBridgeSavedCredentials" preferences. Each value is stored under the same SettingsAPIFields
 * raw value it was read by. The initialized flag is not read or changed here.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.facebook.LoggingBehavior
import com.facebook.appevents.cloudbridge.SettingsAPIFields
import java.util.HashMap

object CloudBridgeSettings {
    val TAG = CloudBridgeSettings::class.java.canonicalName
    var initialized = false

    // Stores the dataset id, URL and access key from the settings in the SDK preferences.
    fun saveCredentials(settings: HashMap<String, Any>) {
        val sharedPreferences: SharedPreferences? =
            com.facebook.FacebookSdk.getApplicationContext().getSharedPreferences(
                "com.facebook.sdk.CloudBridgeSavedCredentials",
                Context.MODE_PRIVATE
            )
        // getSharedPreferences is typed nullable here; a null result means nothing is saved.
        if (sharedPreferences != null) {
            val datasetId: Any? = settings[SettingsAPIFields.DATASETID.rawValue]
            val url: Any? = settings[SettingsAPIFields.URL.rawValue]
            val accessKey: Any? = settings[SettingsAPIFields.ACCESSKEY.rawValue]
            // All three values must be present; if any is missing, nothing is written and earlier
            // saved values stay as they were.
            if (datasetId != null && url != null && accessKey != null) {
                val editor: SharedPreferences.Editor = sharedPreferences.edit()
                editor.putString(SettingsAPIFields.DATASETID.rawValue, datasetId.toString())
                editor.putString(SettingsAPIFields.URL.rawValue, url.toString())
                editor.putString(SettingsAPIFields.ACCESSKEY.rawValue, accessKey.toString())
                // apply commits in memory at once and writes to disk asynchronously, so no result
                // is reported.
                editor.apply()
                // The access key is logged as "****" so its value never reaches the log.
                com.facebook.internal.Logger.log(LoggingBehavior.APP_EVENTS, TAG.toString(), " \n\nSaving Cloudbridge settings from saved Prefs: \n================\n DATASETID: %s\n URL: %s \n ACCESSKEY: %s \n\n ", datasetId, url, "****")
            }
        }
    }


}
