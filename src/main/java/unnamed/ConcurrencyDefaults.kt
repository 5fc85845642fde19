package unnamed

import java.util.concurrent.ConcurrentHashMap

const val DEFAULT_INDEX: Int = 0

/**
 * Process-wide map that may be read and written from several threads.
 */
private val defaultValues = ConcurrentHashMap<Any, Any>()
