package unnamed

/** An unchecked failure that carries only its message. */
open class AppException(message: String) : RuntimeException(message)
