/*
 * Owner task that stores the given prominence override type in the user state's data, returning
 * false only when no user state is loaded.
 */
package flipboard.service;

import flipboard.model.UserState;

public final class ProminenceOverrideSetter implements AppUser.BooleanTask {
    public final AppUser owner;
    public final String type;

    public ProminenceOverrideSetter(AppUser owner, String type) {
        super();
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final boolean run() {
        UserState state = owner.userState;

        if (state == null) {
            return false;
        }

        state.state.data.prominenceOverrideType = type;
        return true;
    }
}
