/*
 * Acts as a composable item-content lambda. It first works out from the changed bitmask whether
 * the item argument changed. Unless the group can be skipped, it remembers an ItemEffect built
 * from state, key and block, and registers that as a disposable effect for the item. It then
 * records the item's state under key in block.itemStates and renders effect with a remembered
 * ItemContentScope. The rememberedValue calls must keep their order, because the composer matches
 * remembered slots by position.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

class ItemLambda(
    private val state: ItemTransition<Any>,
    private val key: Any?,
    private val block: TransitionState<Any>,
    private val effect: CoroutineScopeHolder,
) : (ItemLambdaItem, Composer, Int) -> Unit {
    override fun invoke(item: ItemLambdaItem, composer: Composer, changed: Int): Unit {
        var dirty = changed
        // When bits 6 are clear the caller gave no change info for item, so it is checked here
        // (bit 8 picks instance comparison) and 4 or 2 is set for changed or unchanged.
        if ((dirty and 6) == 0) {
            val itemChanged =
                if ((dirty and 8) == 0) composer.changed(item) else composer.changedInstance(item)
            dirty = dirty or (if (itemChanged) 4 else 2)
        }
        // Only when the masked bits equal 18, with item reported unchanged and the lowest bit
        // clear, may the whole group be skipped.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val inputsChanged =
                composer.changed(state) or composer.changedInstance(key) or composer.changedInstance(block)
            var effectValue = composer.rememberedValue()
            val empty = Composer.Empty
            if (inputsChanged || effectValue === empty) {
                effectValue = ItemEffect(state, key, block)
                composer.updateRememberedValue(effectValue)
            }
            Effects.disposableEffect(item, effectValue as Function1<*, *>, composer)
            block.itemStates.set(key, (item as ItemScopeImpl).itemState)
            // The scope is created only when its slot is empty and is never rebuilt afterwards,
            // even for a different item.
            var scope = composer.rememberedValue()
            if (scope === empty) {
                scope = ItemContentScope(item)
                composer.updateRememberedValue(scope)
            }
            effect.render(scope as ItemContentScope, key, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
