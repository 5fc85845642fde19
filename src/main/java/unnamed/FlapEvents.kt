package unnamed

/** Sent on [FlapRegistry.events] when a push arrives for Briefing. */
class PushEvent

/** Sent on [FlapRegistry.events] when the push registration changed. */
class UpdateEvent

/** Sent on [FlapRegistry.events] when a new push token is for Briefing. */
class BriefingTokenEvent
