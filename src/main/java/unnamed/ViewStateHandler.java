/*
 * Abstract hooks that a subclass implements to bind a root view and its content, detach, and reset
 * its state.
 */
package unnamed;

import android.view.View;

public abstract class ViewStateHandler {
    public abstract void bindContent(View rootView, ViewabilityBlocker viewabilityBlocker, String videoSourceId);

    public abstract void bindView(View rootView);

    public abstract void onDetach();

    public abstract void reset();
}
