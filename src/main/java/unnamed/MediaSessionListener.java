package unnamed;

public final class MediaSessionListener implements androidx.media3.session.o.a {
    /**
     * Builds the message as the prefix followed by the object's string form and always throws.
     */
    public static void failWith(Object obj, String str) {
        String message = new StringBuilder(str).append(obj).toString();
        throw new IllegalStateException(message);
    }

    @Override
    public void b(androidx.media3.session.m session) {
        // A connected session always reaches a throw here.
        if (((androidx.media3.session.j) session).isConnected()) {
            throw null;
        }
    }
}
