package unnamed

/**
 * IllegalStateException subtype carrying only a message, so existing catches still apply.
 */
public class UnexpectedStateException(message: String) : IllegalStateException(message)
