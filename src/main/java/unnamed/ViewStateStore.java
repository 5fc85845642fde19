/*
 * Holds four lookup tables of views: transition values per view, and views keyed by int id, by
 * long key and by string name.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.transition.TransitionValues;

import android.util.SparseArray;
import android.view.View;

public final class ViewStateStore {

    public final ArrayMap<View, TransitionValues> viewStates = new ArrayMap<>();

    public final SparseArray<View> viewsById = new SparseArray<>();

    public final LongSparseArray<View> pendingViews = new LongSparseArray<>();

    public final ArrayMap<String, View> viewsByName = new ArrayMap<>();
}
