/*
 * Consumer that applies the stored width and height through setFixedSize on the session's g field,
 * when that field is non-null. The argument must be an ItemAdapter, or the cast throws.
 */
package unnamed;

public final class FixedSizeConsumer implements Consumer {
    public final androidx.media3.session.b0 session;
    public final int width;
    public final int height;

    public FixedSizeConsumer(androidx.media3.session.b0 session, int width, int height) {
        this.session = session;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void accept(Object o) {
        ItemAdapter adapter = (ItemAdapter) o;
        androidx.media3.session.b0 session = this.session;
        // Throws NullPointerException if b yields null, before any size is applied.
        session.b.get().getClass();
        androidx.media3.session.b0.f surface = session.g;
        if (surface != null) {
            surface.setFixedSize(width, this.height);
        }
    }
}
