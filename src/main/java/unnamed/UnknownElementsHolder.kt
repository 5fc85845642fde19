/*
 * One nullable map; @JvmSuppressWildcards gives Java callers Map<String, Object> without
 * wildcards.
 */
package unnamed

/**
 * A model that keeps the JSON keys it does not declare, so that writing it back emits them again.
 */
interface UnknownElementsHolder {
    var unknownElements: Map<String, @JvmSuppressWildcards Any>?
}
