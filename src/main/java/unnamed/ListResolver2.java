/*
 * Resolver whose c calls m on the given session object, passing the second argument and the stored
 * media item list, and returns what m returns.
 */
package unnamed;

import java.util.List;

public final class ListResolver2 implements androidx.media3.session.b0.e {
    public final List items;

    public ListResolver2(com.google.common.collect.ImmutableList mediaItems) {
        this.items = mediaItems;
    }

    @Override
    public final Object c(androidx.media3.session.w session, androidx.media3.session.u.e controller, int i) {
        return session.m(controller, this.items);
    }
}
