package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * Groups per-view state together with lookup tables keyed by id, long key and name.
 */
public final class ViewStateStore {

    public final KeyedMap<View, ViewValues> viewStates = new KeyedMap<>();

    public final SparseArray<View> viewsById = new SparseArray<>();

    public final LongKeyedArray<View> pendingViews = new LongKeyedArray<>();

    public final KeyedMap<String, View> viewsByName = new KeyedMap<>();
}
