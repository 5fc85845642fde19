package unnamed;

import android.content.SharedPreferences;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SdkTask implements Runnable {
    public final int kind;
    public final Object instance;
    public final Object argument;

    public SdkTask(int kind, Object instance, Object argument) {
        this.kind = kind;
        this.instance = instance;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object arg = this.argument;
        Object instance = this.instance;

        switch (i) {
            case 0:
                ActivityHandler.g((ActivityHandler) instance, (AdjustConfig) arg);
                return;
            default:
                {
                    // logs in the user described by the identity map
                    UserModule userModule = (UserModule) instance;
                    HashMap identity = (HashMap) arg;
                    UserController controller = userModule.userController;
                    // The copy is the one checked and compared, while the original map is later
                    // saved as active_user and read for anon_uid.
                    HashMap identityCopy = new HashMap<>(identity);
                    if (CollectionUtils.isEmpty(identityCopy)) {
                        SdkLog.log("UsrMngr", "Empty data for user login", null);
                    } else {
                        BaseUser current = controller.activeUser;
                        if (current instanceof IdentifiedUser) {
                            Map currentIdentity = ((IdentifiedUser) current).getIdentity();
                            // Logging in again with the same non-empty identity as the current
                            // identified user returns before any state changes.
                            if (!CollectionUtils.isEmpty(currentIdentity) && currentIdentity.equals(identityCopy)) {
                                return;
                            }
                        }
                        HashMap properties = new HashMap<>();
                        properties.put("user_type", 0);
                        PreferenceStore preferences = controller.preferences;
                        // Session data is cleared and the active session ended before the user
                        // object is replaced, so the session is closed with the old user's session
                        // info.
                        controller.sessionStore.clear();
                        controller.logEvent("new_login");
                        if (controller.hasActiveSession()) {
                            controller.endSession(controller.activeUser.getSessionInfo());
                        }
                        // Whether the previous user was anonymous is recorded before it is
                        // replaced, for the clearing check below.
                        boolean wasAnonymous = controller.activeUser instanceof AnonymousUser;
                        // user_type is always 0 here, so createUser receives 0 and alertsAllowed
                        // below is false; only types 1 and 2 allow expiry alerts.
                        int userType = (Integer) properties.get("user_type");
                        controller.activeUser = controller.createUser(userType);
                        boolean alertsAllowed = userType == 1 || userType == 2;
                        SharedPreferences.Editor editor = ((SharedPrefsStorage) preferences.storage).prefs.edit();
                        editor.putBoolean("user_session_expiry_alerts_allowed", alertsAllowed);
                        // retry once if the first commit fails
                        if (!editor.commit()) {
                            editor.commit();
                        }
                        boolean isAnonymous = controller.activeUser instanceof AnonymousUser;
                        // Anonymous data is wiped only when clear_anonymous_user is set and the
                        // switch is not from one anonymous user to another; an
                        // anonymous-to-anonymous switch keeps it.
                        if ((!wasAnonymous || !isAnonymous) && ((SharedPrefsStorage) preferences.storage).prefs.getBoolean("clear_anonymous_user", false)) {
                            PreferenceStore anonymousStore = (PreferenceStore) controller.anonymousData.store;
                            ((SharedPrefsStorage) anonymousStore.storage).remove("anon_user_id_map");
                            anonymousStore.putString("anon_user_data", "{}");
                            anonymousStore.putJsonArray(new JSONArray());
                            controller.clearAnonymousState();
                            preferences.putString("retained_anon_uid_for_identity_user", "");
                        }
                        // The identity's anon_uid, or "" when it is absent, becomes the retained
                        // value.
                        preferences.putString("retained_anon_uid_for_identity_user", (String) CollectionUtils.getOrDefault(identity, "anon_uid", ""));
                        controller.activeUser.activate();
                        controller.requestQueue.clear();
                        // sessionCache is reached through the class, so clearing it is not limited
                        // to this controller.
                        UserController.sessionCache.clear();
                        controller.resetState();
                        preferences.putString("active_user", new JSONObject(identity).toString());
                        // The properties map, which holds user_type 0, is copied onto the new user
                        // after it has been activated and saved.
                        for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                            BaseUser user = controller.activeUser;
                            String key = (String) entry.getKey();
                            user.putProperty(entry.getValue(), key);
                        }
                        controller.dispatchEvent("login");
                        // Listeners are held by weak references, and collected ones are skipped.
                        for (Map.Entry entry : (Set<Map.Entry>) controller.listeners.entrySet()) {
                            if (((WeakReference) entry.getValue()).get() != null) {
                                ((UserChangeListener) ((WeakReference) entry.getValue()).get()).onUserChanged();
                            }
                        }
                        // loginCompleted is set only after the listeners have run, and then the
                        // login event is queued on the serial executor.
                        controller.loginCompleted.set(true);
                        BaseUser user = controller.activeUser;
                        controller.executors.serialExecutor.execute(new UserEventTask(controller, "sdkx_login_with_user", user));
                    }
                    return;
                }
        }
    }
}
