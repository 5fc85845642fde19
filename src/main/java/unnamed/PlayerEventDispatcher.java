/*
 * A single object serving several callback interfaces over one stored target. c passes the target,
 * as a list, to w.m. invoke notifies an er9.c listener according to kind. run sets the target
 * wv2's g value to false.
 */
package unnamed;

import java.util.List;

public final class PlayerEventDispatcher implements ha, zl7.a, androidx.media3.session.b0.e, q3a.a {
    public final int kind;
    public final Object target;

    public PlayerEventDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public Object c(androidx.media3.session.w wVar, androidx.media3.session.u.e eVar, int i) {
        return wVar.m(eVar, (List) this.target);
    }

    @Override
    public void invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // kind 1 calls k0 with the target as v88; any other kind calls j with it as vq9, so the
        // target's type must match the kind.
        switch (i) {
            case 1:
                ((er9.c) obj).k0((v88) obj2);
                break;
            default:
                ((er9.c) obj).j((vq9) obj2);
                break;
        }
    }

    @Override
    public void run() {
        ((wv2) this.target).g.setValue(Boolean.FALSE);
    }
}
