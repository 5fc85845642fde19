/*
 * Merges a JSON object string into the analytics store's "local_storage_data" entry when run. Keys
 * in the new object overwrite keys of the same name already stored, and other stored keys are
 * kept. When nothing is stored yet, the string is saved as given.
 */
package unnamed;

import android.text.TextUtils;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalStorageWriter implements Runnable {
  
  public final ConfigManager configManager;
  public final String data;

  public LocalStorageWriter(ConfigManager ConfigManager, String str) {
    this.configManager = ConfigManager;
    this.data = str;
  }

  @Override
  public final void run() {
    AnalyticsStore analyticsStore = this.configManager.storage.analytics;
    String data = this.data;
    // Empty or non-object input is dropped, so the stored value only ever receives a JSON object.
    if (TextUtils.isEmpty(data) || !JsonChecks.isJsonObject(data)) {
      return;
    }
    try {
      StorageBackend storageBackend = (StorageBackend) analyticsStore.storage;
      String string = storageBackend.getString("local_storage_data");
      if (!TextUtils.isEmpty(string)) {
        JSONObject jsonObjectData = new JSONObject(data);
        JSONObject jsonObjectDatabaseData = new JSONObject(string);
        // Only top-level keys are merged: stored {"a":{"x":1}} plus new {"a":{"y":2}} gives
        // {"a":{"y":2}}, not a deep merge.
        Iterator<String> keys = jsonObjectData.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          Object valueObject = jsonObjectData.get(key);
          jsonObjectDatabaseData.put(key, valueObject);
        }
        analyticsStore.putString("local_storage_data", jsonObjectDatabaseData.toString());
        return;
      }
      analyticsStore.putString("local_storage_data", data);
    } catch (JSONException e) {
      ApiUtils.logError("ConfigMangr", "error in storing local storage data", e);
    }
  }
}
