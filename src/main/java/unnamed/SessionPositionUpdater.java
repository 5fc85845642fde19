/*
 * Callback run against a media session controller. It replaces the controller's stored position
 * snapshot with the held one when the held one is newer.
 */
package unnamed;

public final class SessionPositionUpdater implements androidx.media3.session.o.a {
    public final PositionSnapshot targetState;

    public SessionPositionUpdater(PositionSnapshot snapshot) {
        this.targetState = snapshot;
    }

    @Override
    public final void b(androidx.media3.session.m controllerImpl) {
        // Acts only while the controller is connected and its k collection is empty.
        if (controllerImpl.isConnected() && controllerImpl.k.isEmpty()) {
            PositionSnapshot targetState = controllerImpl.q.c;
            PositionSnapshot currentState = this.targetState;
            // Replaces the snapshot only when the stored timestamp is lower and d0.a accepts the
            // pair. For example, a stored timestamp of 100 and a held one of 150 passes the first
            // test.
            if (targetState.timestamp < currentState.timestamp && androidx.media3.session.d0.a(currentState, targetState)) {
                controllerImpl.q = controllerImpl.q.h(currentState);
            }
        }

    }
}
