/*
 * A shared list of lowercase letters a to z, then digits 0 to 9.
 */
package unnamed

object AllowedCharRanges {
    @JvmField
    val rangeList = (
        CharRange('a', 'z') + CharRange('0', '9')
    )
}
