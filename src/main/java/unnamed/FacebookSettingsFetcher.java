/*
 * Refreshes the suppressed event names from the app settings, then turns SuppressedEventsManager
 * on. ExceptionGuard.crashingObjects gates every step. If the class is listed, nothing runs. If
 * the manager instance is listed, the settings query is skipped but enabling still happens. The
 * whole run is skipped when advertising info reports limited tracking. Throwables inside the query
 * are reported against the instance, and anything else against the class.
 */
package unnamed;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookSettingsFetcher implements Runnable {

    @Override
    public final void run() {
        Set<Object> crashingObjects = ExceptionGuard.crashingObjects;
        // A listed class skips the whole run, leaving the enabled flag as it was.
        if (crashingObjects.contains(SuppressedEventsManager.class)) {
            return;
        }

        try {
            AdvertisingInfo info = AdvertisingInfo.Loader.load(com.facebook.FacebookSdk.getApplicationContext());
            // Missing advertising info counts as not limited. A limited result leaves the names
            // and the enabled flag unchanged.
            if (info == null || (!info.limited)) {
                SuppressedEventsManager manager = SuppressedEventsManager.INSTANCE;
                manager.getClass();

                if (!crashingObjects.contains(manager)) {
                    try {
                        AppSettings settings = AppSettingsFetcher.query(com.facebook.FacebookSdk.getApplicationId(), false);
                        if (settings != null) {
                            String suppressibleEventSetString = settings.suppressedEventsJson;
                            if (suppressibleEventSetString != null) {
                                try {
                                    // The set is cleared before parsing, so names absent from the
                                    // new JSON are dropped. A JSONException is swallowed after the
                                    // clear, leaving the set empty or only partly filled.
                                    SuppressedEventsStore.getEventNames().clear();
                                    SuppressedEventsStore.Parser.parse(new JSONObject(suppressibleEventSetString));
                                } catch (JSONException e) {
                                }
                            }
                        }
                    } catch (Throwable thr) {
                        ExceptionGuard.handle(manager, thr);
                    }
                }

                // Reached even when the settings or their JSON are missing or the query failed.
                SuppressedEventsManager.enabled = true;
            }
        } catch (Throwable thr) {
            ExceptionGuard.handle(SuppressedEventsManager.class, thr);
        }
    }
}
