/*
 * Lets an object report whether it satisfies a given IntMatcher.
 */
package unnamed

/**
 * Something that can be tested against an IntMatcher.
 */
interface MatchTarget {
    fun test(matcher: IntMatcher): Boolean
}
