/*
 * Combines the refresh, prepend and append load states with the source states and optional
 * mediator states into one value that is compared, hashed and printed field by field.
 */
package unnamed

public class CombinedLoadStates public constructor (public val refresh: LoadState, public val prepend: LoadState, public val append: LoadState, public val source: LoadStates, public val mediator: LoadStates?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this check only rejects null and objects of other types.
        if (other == null || this::class != other::class) return false

        other as CombinedLoadStates

        if (refresh != other.refresh) return false
        if (prepend != other.prepend) return false
        if (append != other.append) return false
        if (source != other.source) return false
        if (mediator != other.mediator) return false

        return true
    }

    override fun hashCode(): Int {
        var result = refresh.hashCode()
        result = 31 * result + prepend.hashCode()
        result = 31 * result + append.hashCode()
        result = 31 * result + source.hashCode()
        // A null mediator adds 0, so when the mediator is null the hash comes from the other four
        // fields alone.
        result = 31 * result + (mediator?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CombinedLoadStates(refresh=$refresh, prepend=$prepend, append=$append, source=$source, mediator=$mediator)"
    }
}
