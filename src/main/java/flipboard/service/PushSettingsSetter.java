/*
 * Owner task that passes the given settings map to the user state's push notification setter,
 * returning false only when no user state is loaded.
 */
package flipboard.service;

import flipboard.model.UserState;

import java.util.Map;

public final class PushSettingsSetter implements AppUser.BooleanTask {
    public final AppUser owner;
    public final Map settings;

    public PushSettingsSetter(AppUser owner, Map settings) {
        super();
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public final boolean run() {
        UserState state = owner.userState;

        if (state == null) {
            return false;
        }

        state.setPushNotificationSettings(settings);
        return true;
    }
}
