/*
 * Listener for session messages and session events; both methods are no-ops by default.
 */
package unnamed;

public interface SessionCallbacks {

  default void onMessage(SessionMessage message) {}

  default void onSessionEvent(SessionEvents.SessionEvent sessionEvent, SessionInfo sessionInfo) {}
}
