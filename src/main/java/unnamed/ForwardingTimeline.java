package unnamed;

/**
 * Passes every timeline query on to the wrapped timeline. Subclasses can change behaviour only
 * through b, f, l and m, because the other methods are final.
 */
public abstract class ForwardingTimeline extends vhc {
    public final vhc timeline;

    public ForwardingTimeline(vhc timeline) {
        this.timeline = timeline;
    }

    @Override
    public final int a(boolean flag) {
        return this.timeline.a(flag);
    }

    @Override
    public int b(Object uid) {
        return this.timeline.b(uid);
    }

    @Override
    public final int c(boolean flag) {
        return this.timeline.c(flag);
    }

    @Override
    public final int e(int index, int mode, boolean flag) {
        return this.timeline.e(index, mode, flag);
    }

    /**
     * Overridable, so a subclass can change period data without copying the whole timeline.
     */
    @Override
    public vhc.b f(int index, vhc.b period, boolean flag) {
        return this.timeline.f(index, period, flag);
    }

    @Override
    public final int h() {
        return this.timeline.h();
    }

    @Override
    public final int k(int index, int mode, boolean flag) {
        return this.timeline.k(index, mode, flag);
    }

    @Override
    public Object l(int index) {
        return this.timeline.l(index);
    }

    @Override
    public vhc.d m(int index, vhc.d window, long position) {
        return this.timeline.m(index, window, position);
    }

    @Override
    public final int o() {
        return this.timeline.o();
    }
}
