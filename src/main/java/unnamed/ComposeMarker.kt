/*
 * Marker interface that adds nothing to ContentMarker apart from a distinct type.
 */
package unnamed

interface ComposeMarker : ContentMarker
