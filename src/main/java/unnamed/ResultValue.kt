/*
 * An abstract exception whose message is the given text converted to a String, or null when the
 * text is null.
 */
package unnamed

abstract class ResultValue(message: CharSequence?, type: String) : Exception(message?.toString())
