/*
 * Maps an emitted permission results map to the entry for a single permission.
 */
package unnamed;

import java.util.Map;

import io.reactivex.rxjava3.functions.Function;

/** Picks the result for one permission out of a map of permission results. */
public final class PermissionResultMapper implements Function<Map<String, Boolean>, Boolean> {
    public final String permission;

    public PermissionResultMapper(String permission) {
        this.permission = permission;
    }

    @Override
    public Boolean apply(Map<String, Boolean> results) {
        // Map.get yields null for a permission that is absent from the map.
        return results.get(permission);
    }
}
