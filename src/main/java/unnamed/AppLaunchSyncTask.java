/*
 * Runs the SDK's app-launch housekeeping against the shared ThrottleState and its owning
 * SdkContext. In order, it queues a daily launch-event upload, queues a re-send of the store's
 * pending events, and queues a migration failure-log upload. It then syncs the push token or
 * refreshes it, publishes session or credential events, and queues an sdk-data sync for logged-in
 * users. Most of the work is submitted to the shared worker executor as separate tasks, so run
 * does not wait on network calls. Last, the tracker's enabled flag is passed to the lifecycle
 * handler and cleared, so each value applies to one run.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppLaunchSyncTask implements Runnable {
    public final ThrottleState tracker;

    public AppLaunchSyncTask(ThrottleState throttleState) {
        this.tracker = throttleState;
    }

    @Override
    public final void run() {
        ThrottleState throttleState = this.tracker;
        long currentTimeMillis = System.currentTimeMillis();
        // The timestamp and the syncPending reset come before any other work, so both are set even
        // if a later step throws.
        throttleState.timestamp = currentTimeMillis;
        SdkContext sdkContext = throttleState.owner;
        sdkContext.syncPending = false;
        AnalyticsSyncManager syncManager = sdkContext.analyticsSync;
        // Reading the last-sync time, recording the launch and collecting events all happen under
        // the sync manager's lock, so they cannot interleave with other code that synchronizes on
        // the same manager.
        synchronized (syncManager) {
            long j = ((PrefsStore) syncManager.store.backing).preferences.getLong("app_launch_last_sync_timestamp", 0L);
            syncManager.record(currentTimeMillis, "a", null);
            // A missing key defaults to 0, so the first run always qualifies. Otherwise more than
            // 86,400,000 ms (one day) must have passed, and the epoch-day numbers must differ. For
            // example, a last sync at day 19000 plus 23h followed by a run at day 19001 plus
            // 23h30m passes both checks.
            if (currentTimeMillis > j + 86400000) {
                long currentTimeMillis2 = System.currentTimeMillis();
                if (j / 86400000 != currentTimeMillis2 / 86400000) {
                    JSONArray c = syncManager.collectEvents();
                    // An empty event collection queues nothing. The upload task receives the first
                    // timestamp, currentTimeMillis, not the later one.
                    if (!JsonChecks.isEmpty(c)) {
                        syncManager.executors.worker.submit(new LaunchEventsSyncTask(syncManager, c, currentTimeMillis));
                    }
                }
            }
        }
        AnalyticsSyncManager syncManager2 = throttleState.owner.analyticsSync;
        // The store's pending events are re-sent on every run, independent of the daily gate
        // above.
        JSONArray c2 = syncManager2.store.pendingEvents();
        if (!JsonChecks.isEmpty(c2)) {
            syncManager2.executors.worker.submit(new FailedEventsSyncTask(syncManager2, c2));
        }
        SdkContext sdkContext2 = throttleState.owner;
        // A new MigrationManager over the "__hs_migration_prefs" store is built on each run.
        // Failure logs upload only when migration_state is neither 0 nor 1 (0 is also the default
        // when the key is unset) and failure_logs_synced is not yet true. The submitted future is
        // kept in pendingSync.
        MigrationManager migrationManager = new MigrationManager(new PrefsStore(sdkContext2.context, "__hs_migration_prefs"), sdkContext2.networkClient, sdkContext2.deviceInfo, sdkContext2.userStore, sdkContext2.executors);
        PrefsStore migrationPrefs = migrationManager.prefs;
        int i = migrationPrefs.preferences.getInt("migration_state", 0);
        boolean z = false;
        if ((i != 1 && i != 0) ? !migrationPrefs.preferences.getBoolean("failure_logs_synced", false) : false) {
            migrationManager.pendingSync = migrationManager.executors.worker.submit(new FailureLogsSyncTask(migrationManager, 0));
        }
        SdkContext sdkContext3 = throttleState.owner;
        UserManager userManager = sdkContext3.userManager;
        LifecycleHandler lifecycleHandler = sdkContext3.lifecycleHandler;
        SdkSettings settings = userManager.settings;
        // z records whether a push-token path ran. A token sync is attempted only when the token
        // is not already synced and a non-empty current_push_token is stored. A user who is not
        // logged in gets a reset and a rescheduled sync. A logged-in user registers the token only
        // if canSyncToken allows it.
        if (!userManager.isPushTokenSynced() && !StringHelpers.isEmpty(((PrefsStore) settings.prefs).getString("current_push_token"))) {
            if (!userManager.currentUser.isLoggedIn()) {
                userManager.resetSyncState();
                userManager.scheduleSync();
                z = true;
            } else if (userManager.canSyncToken()) {
                userManager.pushClient.register(userManager, ((PrefsStore) settings.prefs).getString("current_push_token"), userManager.buildUserParams(), false, new PushTokenCallback(userManager));
                z = true;
            }
        }
        // The token refresher runs only when neither token path above ran and the SDK is not
        // disabled.
        if (!z) {
            SdkContext sdkContext4 = throttleState.owner;
            if (!sdkContext4.disabled) {
                sdkContext4.tokenRefresher.refresh();
            }
        }
        EventNotifier notifier = userManager.events;
        // Session expiry takes precedence: an IdentifiedUser with expiry alerts allowed gets
        // userSessionExpired. Only otherwise does a user who is not logged in and has expired
        // credentials get refreshUserCredentials.
        if ((userManager.currentUser instanceof IdentifiedUser) && ((PrefsStore) userManager.settings.prefs).preferences.getBoolean("user_session_expiry_alerts_allowed", false)) {
            notifier.publish("userSessionExpired", null);
        } else if (!userManager.currentUser.isLoggedIn() && userManager.credentialsExpired()) {
            notifier.publish("refreshUserCredentials", null);
        }
        // The reset and reschedule here run on every pass, even if the token branch above already
        // did them.
        userManager.resetSyncState();
        userManager.scheduleSync();
        userManager.trackEvent("app_foreground");
        DeviceInfoProvider deviceInfo = userManager.deviceInfo;
        if (userManager.currentUser.isLoggedIn()) {
            HashMap identity = userManager.currentUser.getIdentity();
            // The retry key is the hash of userId concatenated with userEmail (missing values
            // become empty strings), followed by the SDK version string. For example, a hash "h"
            // gives the key "h10.5.1", so one retry flag is kept per user and SDK version.
            String userHash = StringHelpers.hash((String) StringHelpers.getOrDefault(identity, "userId", "") + (String) StringHelpers.getOrDefault(identity, "userEmail", ""));
            deviceInfo.getClass();
            String retryKey = userHash.concat("10.5.1");
            JSONObject retryState = userManager.retryConfig().optJSONObject(retryKey);
            // A stored entry whose shouldRetry is false skips the request. With no entry, or an
            // entry lacking the field (which defaults to true), the request goes ahead.
            if (retryState != null && !retryState.optBoolean("shouldRetry", true)) {
                SdkLog.debug("UsrMngr", "Retry for SDK data sync is false, skipping!", null);
            } else {
                SdkSettings settings2 = userManager.settings;
                HashMap headers = RequestHeaders.build(deviceInfo, (String) settings2.platformId);
                HashMap<String, String> hashMap = new HashMap<>();
                HashMap identity2 = userManager.currentUser.getIdentity();
                hashMap.put("uid", (String) StringHelpers.getOrDefault(identity2, "userId", ""));
                hashMap.put("email", (String) StringHelpers.getOrDefault(identity2, "userEmail", ""));
                hashMap.put("user_auth_token", (String) StringHelpers.getOrDefault(identity2, "userAuthToken", ""));
                hashMap.put("did", ((AndroidDeviceInfo) deviceInfo).getDeviceId());
                hashMap.put("sdk_version", "10.5.1");
                PluginInfo pluginInfo = userManager.pluginInfo;
                HashMap versions = pluginInfo.versions;
                // fill populates the versions map before "pv" is read from it. If "pv" is absent,
                // null goes into the params before sanitize runs.
                pluginInfo.fill(versions);
                hashMap.put("plugin_version", (String) versions.get("pv"));
                StringHelpers.sanitize(hashMap);
                String url = "https://api." + ((PrefsStore) settings2.prefs).getString("host") + "/websdk/" + ((PrefsStore) settings2.prefs).getString("domain") + "/sdk-data";
                PostRequestBuilder postRequestBuilder = new PostRequestBuilder(userManager.httpClient, url);
                PostPayload payload = new PostPayload(headers, hashMap);
                userManager.executors.worker.submit(new SdkDataSyncTask(userManager, postRequestBuilder, payload, retryKey));
            }
        }
        // The enabled flag is consumed by this run. Later runs pass false unless something sets it
        // again.
        lifecycleHandler.handleForeground(throttleState.enabled);
        throttleState.enabled = false;
    }
}
