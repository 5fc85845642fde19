/*
 * Holds a key string and a value string as a SearchListItem constructed with 4.
 */
package unnamed

internal class TextPair(val key: String, val value: String) : SearchListItem(4)
