/*
 * Owner task that records the rate-me reply in the user state's data, returning false and changing
 * nothing when the state or its nested data is missing.
 */
package flipboard.service;

import flipboard.model.UserState;

public final class RateMeReplySetter implements AppUser.BooleanTask {
    public final AppUser owner;
    public final String reply;

    public RateMeReplySetter(AppUser owner, String reply) {
        super();
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public final boolean run() {
        UserState state = owner.userState;

        boolean shouldRequest = (state != null) && (state.state != null) && (state.state.data != null);
        if (shouldRequest) {
            state.state.data.rateMeReply = reply;
        }
        return shouldRequest;
    }
}
