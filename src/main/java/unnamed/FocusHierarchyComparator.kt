/*
 * Orders focus targets by their place in the focus modifier tree. Attached targets come before
 * detached ones. For two attached targets it builds each one's chain of ancestors from the root
 * down and compares the child indices where the chains first differ.
 */
package unnamed

import java.util.Comparator
import kotlin.math.min

internal val FocusHierarchyComparator: Comparator<FocusTarget> = Comparator { t0, t1 ->
    if (t0.isAttached() && t1.isAttached()) {
        focusModifierOf(t0).let { firstDiverging ->
            var firstCurrent = firstDiverging
            focusModifierOf(t1).let { secondDiverging ->
                var secondCurrent = secondDiverging
                if (firstCurrent == secondCurrent) {
                    return@Comparator 0
                }

                // Find the common parent of the two focus modifiers.
                val firstHierarchy = mutableListOf<ComposeNodeFactory>().apply {
                    // Prepending at index 0 puts the root first. For a node C under B under A, the
                    // list becomes [A, B, C].
                    while (firstCurrent != null) {
                        add(0, firstCurrent!!)
                        firstCurrent = firstCurrent!!.parent()
                    }
                }

                val secondHierarchy = mutableListOf<ComposeNodeFactory>().apply {
                    while (secondCurrent != null) {
                        add(0, secondCurrent!!)
                        secondCurrent = secondCurrent!!.parent()
                    }
                }

                // Search the two hierarchies for the first node where they diverge
                val hierarchyRange = min(firstHierarchy.size - 1, secondHierarchy.size - 1)

                for (it in 0..hierarchyRange) {
                    if (firstHierarchy[it] != secondHierarchy[it]) {
                        return@Comparator compareValues(
                            firstHierarchy[it].index(),
                            secondHierarchy[it].index()
                        )
                    }
                }

                // This line is reached when no position within the shorter chain differs, for
                // example when one modifier is an ancestor of the other.
                ThrowHelper.illegalState("Could not find a common ancestor between the two FocusModifiers.")
                return@Comparator 0
            }
        }
    } else {
        when {
            t0.isAttached() -> return@Comparator -1
            t1.isAttached() -> return@Comparator 1
            else -> return@Comparator 0
        }

    }
}
