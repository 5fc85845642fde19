/*
 * Keeps up to 128 rollout assignments behind synchronized methods. Each set replaces the whole
 * list, and readers get an unmodifiable copy taken under the lock.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RolloutAssignments {
    public final ArrayList rolloutAssignments = new ArrayList<>();
    public final int maxEntries = 128;

    public final synchronized List<lna> getRolloutAssignments() {
        return Collections.unmodifiableList(new ArrayList<>(this.rolloutAssignments));
    }

    public final synchronized boolean setRolloutAssignments(List<lna> list) {
        // Clearing first makes this a replacement rather than an append. With 200 entries, 72 are
        // logged as ignored and the first 128 are kept.
        this.rolloutAssignments.clear();
        int size = list.size();
        int limit = this.maxEntries;
        if (size > limit) {
            Log.w("FirebaseCrashlytics", "Ignored " + (list.size() - this.maxEntries) + " entries when adding rollout assignments. Maximum allowable: " + limit, null);
            list = list.subList(0, this.maxEntries);
        }
        // Returns false only when the given list is empty, since nothing is added then.
        return this.rolloutAssignments.addAll(list);
    }
}
