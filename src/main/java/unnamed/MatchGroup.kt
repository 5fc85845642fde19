package unnamed

/**
 * Represents a substring of a string.
 *
 * @property value substring
 * @property range substring indices (start position to end position).
 */
public data class MatchGroup(public val value: String, public val range: EmptyIntRange)
