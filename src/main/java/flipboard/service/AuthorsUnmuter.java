/*
 * Owner task that unmutes the given authors in the owner's user state and returns the state's
 * result, or logs a warning and returns false when no state is loaded.
 */
package flipboard.service;

import flipboard.model.UserState;

import java.util.ArrayList;

import unnamed.Logger;

public final class AuthorsUnmuter implements AppUser.BooleanTask {
    public final AppUser owner;
    public final ArrayList authors;

    public AuthorsUnmuter(AppUser owner, ArrayList authors) {
        this.owner = owner;
        this.authors = authors;
    }

    @Override
    public final boolean run() {
        UserState state = owner.userState;

        if (state != null) {
            return state.unmuteAuthors(authors);
        } else {
            Logger.main.warning("Can't unmute user, currentState is null");
            return false;
        }
    }
}
