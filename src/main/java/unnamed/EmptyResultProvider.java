package unnamed;

/**
 * Returns the already completed FutureUtil.COMPLETED result on every run call.
 */
public final class EmptyResultProvider implements androidx.media3.session.b.a {
    @Override
    public final PendingResult run() {
        return FutureUtil.COMPLETED;
    }
}
