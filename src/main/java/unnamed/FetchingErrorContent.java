package unnamed;

public final class FetchingErrorContent implements gg5 {
    public final ComposeState state;
    public final of5 onCancel;

    public FetchingErrorContent(ComposeState state, of5 onCancel) {
        this.state = state;
        this.onCancel = onCancel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        a92 composer = (a92) obj2;
        int changed = (Integer) obj3;
        // Bit 0 and the changed mask decide whether to emit; when nothing changed and skipping is
        // allowed, the group is skipped instead.
        if (composer.o(changed & 1, (changed & 17) != 16)) {
            MentionComponents.iconRow(v42.b(-387149076, new StateRowContent(0, this.state, this.onCancel), composer), composer, 6);
        } else {
            composer.C();
        }
        return bzc.a;
    }
}
