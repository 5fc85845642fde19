/*
 * Three sign-in requirement states: unknown, not required and required.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

public enum SignInRequirement {
    @RecentlyNonNull
    UNKNOWN,
    @RecentlyNonNull
    NOT_REQUIRED,
    @RecentlyNonNull
    REQUIRED
}
