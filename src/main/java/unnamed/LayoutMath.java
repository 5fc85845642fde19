package unnamed;

public final class LayoutMath implements ListenerGroup.Event, androidx.media3.session.b0.e {
    public static int get(final int n, final int n2, final int n3, final int n4) {
        // Integer division truncates. For example, get(10, 2, 4, 1) = 8 / 4 + 1 = 3.
        return (n - n2) / n3 + n4;
    }

    public static void failWithNumber(final int i, final String s) {
        // The message is s followed directly by the number, so s supplies any separator.
        throw new IllegalStateException(s + i);
    }

    public static void failWithObject(final Object o, final String s) {
        throw new IllegalStateException(s + o);
    }

    @Override
    public Object c(androidx.media3.session.w session, androidx.media3.session.u.e controller, int sequence) {
        ((androidx.media3.session.q) session).getClass();
        controller.d.getClass();
        throw null;
    }

    @Override
    public void invoke(Object o) {
        // Intentionally does nothing.
    }
}
