/*
 * A subtype of IndexBase whose shared UNSET instance holds index -1.
 */
package unnamed

class NoIndexSentinel(i: Int) : IndexBase<Any?>(i) {
    companion object {
        val UNSET = NoIndexSentinel(-1)
    }
}
