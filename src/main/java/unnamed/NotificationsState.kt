package unnamed

/** The app-wide state of the notifications screens; the graph provides one shared instance. */
class NotificationsState
