/*
 * Background fetch of gatekeeper settings for one app id: a non-empty response is stored in
 * GatekeeperStore, cached in private SharedPreferences under the given key, and stamped with the
 * fetch time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public final class GatekeeperFetchTask implements Runnable {
    public final String appId;
    public final Context context;
    public final String cacheKey;

    public GatekeeperFetchTask(Context context, String appId, String cacheKey) {
        this.appId = appId;
        this.context = context;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void run() {
        GatekeeperStore store = GatekeeperStore.instance;
        store.getClass();
        JSONObject response = GatekeeperStore.loadGatekeepers();
        if (response.length() != 0) {
            GatekeeperStore.storeGatekeepers(appId, response);
            SharedPreferences preferences = context.getSharedPreferences("com.facebook.internal.preferences.APP_GATEKEEPERS", 0);
            preferences.edit().putString(cacheKey, response.toString()).apply();

            GatekeeperStore.lastFetchTime = System.currentTimeMillis();

        }
        // These steps run after both empty and non-empty responses, so the in-progress flag is
        // reset and a later fetch can start.
        GatekeeperStore.finishFetch();
        GatekeeperStore.fetchInProgress.set(false);
    }
}
