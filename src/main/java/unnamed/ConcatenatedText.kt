/*
 * Adds no behaviour; it only passes both arguments to no1.
 */
package unnamed

class ConcatenatedText(
    sequence: CharSequence,
    s: String,
) : no1(sequence, s)
