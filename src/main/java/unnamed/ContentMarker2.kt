/*
 * Adds no members; it only extends ContentMarker.
 */
package unnamed

interface ContentMarker2 : ContentMarker
