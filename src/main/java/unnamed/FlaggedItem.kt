/*
 * An abstract base whose subclasses each decide, through shouldSkip, whether their item is
 * skipped.
 */
package unnamed

abstract class FlaggedItem {
    abstract val shouldSkip: Boolean
}
