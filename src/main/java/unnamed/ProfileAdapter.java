/*
 * Wraps a Chromium profile boundary interface as a WebProfile and keeps it in the profile field,
 * adding no behaviour.
 */
package unnamed;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;

public final class ProfileAdapter implements WebProfile {
    public final ProfileBoundaryInterface profile;

    public ProfileAdapter(ProfileBoundaryInterface profileBoundaryInterface) {
        this.profile = profileBoundaryInterface;
    }
}
