package unnamed

/** A check on a text input and the message shown when the input fails it. */
class InputValidator(val message: String, val check: (String) -> Boolean)
