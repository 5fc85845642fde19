package unnamed

import java.io.IOException

/**
 * An I/O failure with a message, its cause and a code.
 */
open class IoFailure(message: String, cause: IOException, @JvmField val code: Int) : IOException(message, cause)
