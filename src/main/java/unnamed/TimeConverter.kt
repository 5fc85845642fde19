/*
 * Pair of Long conversions, one forward and one backward.
 */
package unnamed

internal interface TimeConverter {
   fun convertForward(value: Long): Long

   fun convertBackward(value: Long): Long
}
