/*
 * Runnable that writes an item list into the t object of the session reached through holder.c.g,
 * at a given index or with no index, and then calls s on the session with the stored callback.
 */
package unnamed;

import android.util.SparseBooleanArray;

import java.util.List;

public final class SessionListUpdate implements Runnable
{
    public final int index;
    public final List items;
    public final androidx.media3.session.y holder;
    public final androidx.media3.session.u.e callback;
    
    public SessionListUpdate(final androidx.media3.session.y holder, final int index, final List items, final androidx.media3.session.u.e callback) {
        this.holder = holder;
        this.index = index;
        this.items = items;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        final androidx.media3.session.w session = this.holder.c.g;
        final int index = this.index;
        final List items = this.items;
        // Index -1 means no position, so the list goes to q alone. Any other index is passed with
        // the list to y0.
        if (index == -1) {
            session.t.q(items);
        }
        else {
            session.t.y0(index, items);
        }
        new SparseBooleanArray().append(20, true);
        final Object commands = PlayerApi.CommandSet.DEFAULT;
        // s runs after either branch, so it always follows the list update.
        session.s(this.callback);
    }
}
