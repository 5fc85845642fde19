/*
 * Holds two objects whose types depend on which interface method runs. a forwards session events
 * with flags to a jo listener. b builds a km0 from a package name and a Context-derived handle. c
 * serves the recent-media root as a single-item result. invoke forwards new flags and old info to
 * an er9.c listener.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class SessionRootAdapter implements zl7.b, z32, zl7.a, androidx.media3.session.b0.e {
    public final Object primary;
    public final Object secondary;

    /**
     * Callers must store the objects that the invoked method casts: for example, ag3 and er9 for
     * a, or a String and qi7.a for b.
     */
    public SessionRootAdapter(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void a(Object listener, lx4 flags) {
        ag3 session = (ag3) this.primary;
        er9 player = (er9) this.secondary;
        // The raw flags are wrapped together with the session's e field before being delivered to
        // the listener.
        jo.b eventFlags = new jo.b(flags, session.e);
        ((jo) listener).n(player, eventFlags);
    }

    @Override
    public Object b(dla request) {
        String packageName = (String) this.primary;
        qi7.a rootInfo = (qi7.a) this.secondary;
        // The handle comes from passing the request's Context component to rootInfo.d.
        String localHandle = rootInfo.d(request.a(Context.class));
        return new km0(packageName, localHandle);
    }

    @Override
    public Object c(androidx.media3.session.w controller, androidx.media3.session.u.e browser, int token) {
        String rootUri = (String) this.primary;
        i88 params = (i88) this.secondary;
        androidx.media3.session.w session = (androidx.media3.session.q) controller;
        session.getClass();

        // Only the "androidx.media3.session.recent.root" id is served here; other ids are handed
        // to session.v(browser).
        if (!Objects.equals(rootUri, "androidx.media3.session.recent.root")) {
            session.v(browser);
            throw null;
        }

        ja6 future;
        // With h.o unset, the future completes immediately with the result of oi7.b(-6).
        if (session.h.o == null) {
            future = kh5.n0(oi7.b(-6));
        } else if (session.t.d() == 1) {
            new feb<>();
            if (session.A) {
                session.e().getClass();
            }
            throw null;
        } else {
            // Build recent media item
            g88.c.a itemBuilder = new g88.c.a();
            com.google.common.collect.d0 emptyHeaders = com.google.common.collect.d0.g;
            com.google.common.collect.ImmutableList emptySubtitles = com.google.common.collect.ImmutableList.of();
            List streamKeys = Collections.EMPTY_LIST;
            com.google.common.collect.ImmutableList emptyConfigurations = com.google.common.collect.ImmutableList.of();
            g88.f.a liveConfigurationBuilder = new g88.f.a();
            g88.h requestMetadata = g88.h.d;

            v88.a metadataBuilder = new v88.a();
            metadataBuilder.q = Boolean.FALSE;
            metadataBuilder.r = Boolean.TRUE;

            v88 album = new v88(metadataBuilder);

            // The result list always holds exactly one item,
            // "androidx.media3.session.recent.item", carrying the metadata built above.
            com.google.common.collect.ImmutableList items = com.google.common.collect.ImmutableList.of(new g88("androidx.media3.session.recent.item",
                    new g88.d(itemBuilder), null, new g88.f(liveConfigurationBuilder), album, requestMetadata));

            String resultKey = oi7.g;
            e2 iterator = items.listIterator(0);
            // Each item is passed to oi7.c before the result is built.
            while (iterator.hasNext()) {
                oi7.c((g88) iterator.next());
            }

            // The result carries the current elapsedRealtime, the stored params and a copy of the
            // item list.
            future = kh5.n0(new oi7<>(0, SystemClock.elapsedRealtime(), params, null, com.google.common.collect.ImmutableList.copyOf(items), 3));
        }

        return future;
    }

    @Override
    public void invoke(Object listener) {
        androidx.media3.session.e0 oldInfo = (androidx.media3.session.e0) this.primary;
        Integer newFlags = (Integer) this.secondary;
        er9.c myListener = (er9.c) listener;

        // The listener receives the new flags along with the old info's d_3 and e fields.
        myListener.G(newFlags, oldInfo.d_3, oldInfo.e);
    }

    /**
     * Stores rootUri as primary and params as secondary, matching the casts in c.
     */
    public SessionRootAdapter(String rootUri, int page, int pageSize, i88 params) {
        primary = rootUri;
        secondary = params;
    }
}
