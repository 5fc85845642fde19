/*
 * A value object holding a global level, an optional migration level and a per-entry level map,
 * with equality, hash and string form written out over those three fields.
 */
package unnamed

public class Jsr305Settings(
    public val globalLevel: Jsr305Level,
    public val migrationLevel: Jsr305Level?,
) {
    /**
     * This is not a constructor parameter: every instance gets EmptyAlignmentLines.EMPTY.
     */
    public val userDefinedLevels: Map<FeedEntry, Jsr305Level> = EmptyAlignmentLines.EMPTY

    init {
        // The lazy value is built here but never stored or read.
        LazyValue(SettingsLazyInitializer(this))
    }

    /**
     * True only when both levels are IGNORE; a null migration level makes it false. It is computed
     * once, at construction.
     */
    internal val allIgnored: Boolean =
        globalLevel == Jsr305Level.IGNORE && migrationLevel == Jsr305Level.IGNORE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Jsr305Settings) return false

        if (globalLevel != other.globalLevel) return false
        if (migrationLevel != other.migrationLevel) return false
        if (userDefinedLevels != other.userDefinedLevels) return false

        return true
    }

    override fun hashCode(): Int {
        var result = globalLevel.hashCode()
        // A null migration level hashes as 0, consistent with equals treating two null levels as
        // equal.
        result = 31 * result + (migrationLevel?.hashCode() ?: 0)
        result = 31 * result + userDefinedLevels.hashCode()
        return result
    }

    override fun toString(): String {
        // The map is printed under the label userDefinedLevelForSpecificAnnotation, not under its
        // property name.
        return "Jsr305Settings(globalLevel=$globalLevel, migrationLevel=$migrationLevel, userDefinedLevelForSpecificAnnotation=$userDefinedLevels)"
    }
}
