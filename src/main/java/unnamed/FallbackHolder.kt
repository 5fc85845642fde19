/*
 * An open subclass of CollectionUtils2 that adds no members.
 */
package unnamed

open class FallbackHolder : CollectionUtils2()
