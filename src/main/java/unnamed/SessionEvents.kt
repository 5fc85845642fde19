/*
 * Namespace for the marker interface that session events implement.
 */
package unnamed

/**
 * Events of a session, delivered to [SessionCallbacks.onSessionEvent].
 */
class SessionEvents {
    interface SessionEvent
}
