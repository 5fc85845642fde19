/*
 * Single-method contract turning a character sequence into a value; usable as a lambda.
 */
package unnamed

fun interface CharSequenceParser<T> { fun parse(text: CharSequence): T }
