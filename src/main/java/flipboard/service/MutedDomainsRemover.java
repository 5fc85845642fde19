/*
 * Owner task that removes the given domains from the user state's muted source domains, returning
 * false without changes when the state or its nested data is missing. It returns true even if none
 * of the domains were present.
 */
package flipboard.service;

import flipboard.model.UserState;

import java.util.List;

public final class MutedDomainsRemover implements AppUser.BooleanTask {
    public final AppUser owner;
    public final List domains;

    public MutedDomainsRemover(AppUser owner, List domains) {
        super();
        this.owner = owner;
        this.domains = domains;
    }

    @Override
    public final boolean run() {
        UserState state = owner.userState;

        boolean shouldRequest = (state != null) && (state.state != null) && (state.state.data != null);
        if (shouldRequest) {
            state.state.data.mutedSourceDomains.removeAll(this.domains);
        }
        return shouldRequest;
    }
}
