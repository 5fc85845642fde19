/*
 * Tries to attach a waiting controller to a session. It removes the controller from
 * controllerRef's set c. If controllerRef.a still yields a session, it builds a u.e record from
 * the remote user, the request's versions and hints and the force flag, and passes it to the
 * session's e. A non-null result goes to the session's a and to z0, and the method returns without
 * disconnecting. Every other outcome ends in disconnectQuietly.
 */
package unnamed;

import java.util.Set;

public final class SessionAddTask implements Runnable {
    public final androidx.media3.session.z.c controllerRef;
    public final androidx.media3.session.f controller;
    public final SessionManager.RemoteUser result;
    public final ConnectionRequest request;
    public final boolean force;

    public SessionAddTask(androidx.media3.session.z.c controllerRef, androidx.media3.session.f controller, final SessionManager.RemoteUser result, final ConnectionRequest request, final boolean force) {
        this.controllerRef = controllerRef;
        this.controller = controller;
        this.result = result;
        this.request = request;
        this.force = force;
    }

    @Override
    public final void run() {
        final SessionManager.RemoteUser result = this.result;
        ConnectionRequest request = this.request;
        boolean force = this.force;
        final androidx.media3.session.z.c controllerRef = this.controllerRef;

        Set sessions = controllerRef.c;
        final androidx.media3.session.f controller = this.controller;

        // Removed before any attempt, so the controller leaves the set whatever the outcome.
        sessions.remove(controller);

        try {
            try {
                final androidx.media3.session.z session = controllerRef.a.get();
                if (session != null) {
                    // The same controller version feeds both the u.e record and the b0.a wrapper.
                    final int interfaceVersion = request.controllerVersion;
                    final androidx.media3.session.u.e controllerInfo = new androidx.media3.session.u.e(result, request.libraryVersion, interfaceVersion, force, new androidx.media3.session.b0.a(controller, interfaceVersion), request.connectionHints);
                    final androidx.media3.session.u connection = session.e(controllerInfo);
                    if (connection != null) {
                        session.a(connection);
                        connection.a_4.g.z0(controller, controllerInfo);
                        // The controller stays connected, so it is not disconnected below
                        return;
                    }
                }
            } catch (final Exception e) {
                // A logged Exception is swallowed and falls through to the disconnect after the
                // try.
                AppHelpers.logWarningWithThrowable("MSessionService", "Failed to add a session to session service", e);
            }
        } catch (Throwable t) {
            // Only throwables that are not Exceptions, or one thrown while logging, reach here.
            // They disconnect first and are then rethrown.
            UnregisterErrorHandler.disconnectQuietly(controller);
            throw t;
        }
        UnregisterErrorHandler.disconnectQuietly(controller);
    }
}
