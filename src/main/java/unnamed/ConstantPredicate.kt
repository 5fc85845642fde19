/*
 * Answers every candidate, and matchesAll, with the one fixed value.
 */
package unnamed

class ConstantPredicate(val value: Boolean) : Predicate {
    override fun matches(element: Candidate): Boolean {
        return value
    }

    override fun matchesAll(): Boolean {
        return value
    }
}
