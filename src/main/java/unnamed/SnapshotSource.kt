/*
 * Declares an empty class that has no members or behavior.
 */
package unnamed

class SnapshotSource
