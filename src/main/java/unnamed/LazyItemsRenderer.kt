/*
 * Composes one layout node per item in a list of annotated-string ranges and passes each item's
 * substring to that item's composable lambda. renderItems follows the restartable group pattern:
 * it folds argument changes into the flags, skips the body when the composer allows it, and
 * registers itself to rerun with the same arguments on recomposition. Every node uses
 * RowMeasurePolicy, so all item content is laid out at the origin under the full constraints. The
 * opt-in permits calls to composer APIs marked InternalComposeApi.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Updater
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.runtime.InternalComposeApi

object LazyItemsRenderer {

    /**
     * A shared pair of empty lists, one of placeholders and one of content lambdas.
     */
    @JvmField
    val defaultPair = Pair(
        emptyList<AnnotatedString.Item<TextPlaceholder>>(),
        emptyList<AnnotatedString.Item<(String, Composer, Int) -> Unit>>(),
    )

    @JvmStatic
    fun renderItems(
        text: AnnotatedString,
        list: List<AnnotatedString.Item<(String, Composer, Int) -> Unit>>,
        parentComposer: Composer,
        flags: Int,
    ) {
        // changed starts as the caller's flags, and a bit is added for each argument the caller
        // left undetermined, after comparing it through the composer.
        var changed = flags

        val composer = parentComposer.startRestartGroup(-1794596951)

        if (flags and 6 == 0) {
            changed = flags or if (composer.changed(text)) 4 else 2
        }

        if (flags and 48 == 0) {
            changed = changed or if (composer.changedInstance(list)) 32 else 16
        }

        // The body runs unless the change bits and the composer together allow skipping; skipping
        // keeps the nodes from the previous composition.
        if (composer.shouldExecute(changed and 19 != 18, changed and 1)) {
            val size = list.size

            for (index in 0 until size) {
                val item = list[index]
                val content = item.value
                val start = item.start
                val end = item.end

                // The measure policy is remembered in this slot: the first composition stores
                // RowMeasurePolicy and later ones reuse it.
                var remembered = composer.rememberedValue()

                if (remembered == Composer.Empty) {
                    remembered = RowMeasurePolicy
                    composer.updateRememberedValue(remembered)
                }

                val measurePolicy = remembered as MeasurePolicy
                val hashCode = composer.compoundKeyHash.hashCode()

                val localMap = composer.currentCompositionLocalMap()

                val modifier = ComposedModifierKt.materialize(composer, Modifier.Companion)
                val nodeFactory = Node.constructor

                composer.startNode()

                // A node is created only while inserting; otherwise the existing node at this
                // position is reused and updated.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }

                Updater.set(composer, Node.setMeasurePolicy, measurePolicy)
                Updater.set(composer, Node.setLocalMap, localMap)
                Updater.setKeyHash(composer, hashCode, Node.setCompositeKeyHash)
                Updater.runUpdate(composer, Node.onNodeUpdated)
                Updater.set(composer, Node.setModifier, modifier)

                // Each lambda receives only its item's slice of the text, from start inclusive to
                // end exclusive, along with the composer and 0 as its flags.
                content.invoke(text.subSequence(start, end).text, composer, 0)

                composer.endNode(true)
            }
        } else {
            composer.skipToGroupEnd()
        }

        val scope = composer.endRestartGroup()

        // A null scope means nothing read in this group can trigger recomposition, so no restart
        // block is stored.
        if (scope != null) {
            scope.block = { nested, _ -> renderItems(text, list, nested, flags) }
        }
    }
}
