/*
 * A member-less marker interface; implementing it adds no behavior.
 */
package unnamed

interface ProviderMarker
