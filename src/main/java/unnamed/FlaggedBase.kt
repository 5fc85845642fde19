/*
 * Open base class whose shouldSkip is fixed to false, and subclasses cannot override it.
 */
package unnamed

open class FlaggedBase : FlaggedItem() {
    final override val shouldSkip = false;
}
