/*
 * Records a view through a ViewRef, together with the callback and the class name of the view.
 */
package unnamed;

import android.view.View;

public final class ViewInfo {
    public final ViewRef viewRef;
    public final String className;
    public final ViewCallback callback;

    public ViewInfo(View view, ViewCallback callback) {
        this.viewRef = new ViewRef(view);
        // getCanonicalName returns null for anonymous or local view classes.
        this.className = view.getClass().getCanonicalName();
        this.callback = callback;
    }
}
