/*
 * Marker interface declaring no members, so implementing it adds no obligations.
 */
package unnamed

interface LayoutTarget
