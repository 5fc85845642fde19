/*
 * Final BaseFuture subclass whose one override replaces setException.
 */
package unnamed;

public final class TaskFuture<V> extends BaseFuture<V> {
    @Override
    public final boolean setException(Throwable error) {
        throw null;
    }
}
