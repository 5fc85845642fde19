/*
 * Marker interface with no members; types opt in by implementing it.
 */
package unnamed

interface ScopeArgument
