/*
 * Assigns transition names to pairs of views, for the incoming and the outgoing views.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;

public final class TransitionNameSetter implements Runnable {
    public final int count;
    public final ArrayList viewsIn;
    public final ArrayList namesIn;
    public final ArrayList viewsOut;
    public final ArrayList namesOut;

    public TransitionNameSetter(int count, ArrayList viewsIn, ArrayList namesIn, ArrayList viewsOut, ArrayList namesOut) {
        this.count = count;
        this.viewsIn = viewsIn;
        this.namesIn = namesIn;
        this.viewsOut = viewsOut;
        this.namesOut = namesOut;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each of the four lists must hold at least count items, or get throws
        // IndexOutOfBoundsException. Entry i of each name list goes to entry i of the matching
        // view list.
        for (int i = 0; i < this.count; i++) {
            View view = (View) this.viewsIn.get(i);
            String str = (String) this.namesIn.get(i);
            ViewCompat.setTransitionName(view, str);
            ViewCompat.setTransitionName((View) this.viewsOut.get(i), (String) this.namesOut.get(i));
        }
    }
}
