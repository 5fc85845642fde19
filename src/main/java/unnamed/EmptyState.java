/*
 * A playback source that is never active and has no info or session: every method returns false or
 * null.
 */
package unnamed;

public final class EmptyState implements PlaybackSource {

	@Override
	public final boolean isActive() {
    return false;
    }

    @Override
    public final PlaybackInfo getInfo() {
        return null;
    }

    @Override
    public final PlaybackSession getSession() {
        return null;
    }
}
