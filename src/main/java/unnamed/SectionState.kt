package unnamed

import flipboard.service.Section

/**
 * What a notification board publishes: its section (null when logged out) and whether a refresh
 * is running.
 */
class SectionState(val section: Section? = null, val loading: Boolean = false)
