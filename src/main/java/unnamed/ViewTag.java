/*
 * Immutable record of a view, an index and a tag string; its only constructor is deprecated.
 */
package unnamed;

import android.view.View;

public final class ViewTag {

    public final View view;

    public final int index;
    public final String tag;

    @Deprecated
    public ViewTag(View view, int index, String tag) {
        this.view = view;
        this.index = index;
        this.tag = tag;
    }
}
