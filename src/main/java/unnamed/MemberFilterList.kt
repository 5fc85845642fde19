package unnamed

import java.util.ArrayList
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

class MemberFilterList(val members: ArrayList<MemberItem>) : CardEventHandler {

    /**
     * Returns true if no member belongs to [target].
     */
    override fun accepts(target: FqName): Boolean {
        // An empty list accepts every target.
        if (members.isNotEmpty()) {
            for (entry in members) {
                // The first member with exactly this fqName rejects the target. True means no
                // member matched.
                if (entry.fqName == target) return false
            }
        }
        return true
    }

    /**
     * returns a list of items that match
     */
    @Experimental
    override fun getMatching(target: FqName): List<MemberItem> {
        return members.filter { it.fqName == target }
    }

    /**
     * Returns the names of the members that [MatchingItemPredicate] accepts for [target].
     */
    override fun getDescriptors(target: FqName,
                                nameFilter: Function1<Name, Boolean>): Collection<FqName> {
        // Keeps member order and duplicates.
        val associate =
            members.asSequence().map { it.fqName }.filter(MatchingItemPredicate(target))
                .toList()
        return associate
    }

    /**
     * Adds the items that match to [list].
     */
    override fun collectInto(target: FqName, list: ArrayList<MemberItem>) {
        // Appends in member order without clearing list, so earlier contents stay.
        for (entry in members) {
            val isMatching = entry.fqName

            if (isMatching == target) {
                list.add(entry)
            }
        }
    }
}
