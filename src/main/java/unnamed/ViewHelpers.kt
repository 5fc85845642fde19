/*
 * Compose and Android helpers in a singleton whose supplied value is always true. ProvideContent
 * remembers a PinnableItem per key and pinned list, keeps its index and parent container current,
 * registers an effect for it and provides it to content. The other helpers convert text state for
 * input methods, compare paging bundles and extend modifiers.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import android.os.Bundle
import android.view.inputmethod.ExtractedText
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.PinnableContainer
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.InternalComposeApi

object ViewHelpers : ValueSupplier {
    const val DEFAULT_INDEX = 0

    @JvmStatic
    fun ProvideContent(
        key: Any?,
        index: Int,
        pinnedItemList: PinnedItemList,
        content: ComposableContent,
        parentComposer: Composer,
        changed: Int
    ) {
        val composer = parentComposer.startRestartGroup(872548579)
        // Collect which inputs changed so the body can be skipped when nothing did.
        var dirty: Int
        // Each parameter owns two bits in changed. When both bits are zero, the composer is asked
        // and sets the higher bit if the value changed or the lower bit if it did not; for key
        // these are 4 and 2.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(key)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or if (composer.changed(pinnedItemList)) 256 else 128
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or if (composer.changed(content)) 2048 else 1024
        }
        // The "unchanged" bits of the four parameters sum to 2+16+128+1024 = 1170. The body can be
        // skipped only when all four report unchanged and bit 0 is clear.
        if (composer.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
            val invalid = composer.changedInstance(key) or composer.changedInstance(pinnedItemList)
            var remembered = composer.rememberedValue()
            val empty = Composer.Empty
            // A new PinnableItem is built when key or pinnedItemList is a different instance or
            // nothing is remembered yet. Otherwise the same item survives recomposition.
            if (invalid || remembered === empty) {
                remembered = PinnableItem(key, pinnedItemList)
                composer.updateRememberedValue(remembered)
            }
            val reference = remembered as PinnableItem
            // The index is written on every execution because it is not part of the remember key.
            reference.index = index
            val parentState = reference.parentContainerState
            val local = PinnableContainers.localPinnableContainer
            val container = composer.consume(local) as PinnableContainer?
            // Update the parent container without recording state reads.
            val snapshot = StateSnapshot.current()
            val readObserver = if (snapshot != null) snapshot.readObserver() else null
            val previous = StateSnapshot.makeCurrentNonObservable(snapshot)
            try {
                if (container !== parentState.value as PinnableContainer?) {
                    parentState.value = container
                    // If the item is pinned, its pin moves to the new parent: the old handle is
                    // released, and the new container, if there is one, is pinned.
                    if (reference.pinCount > 0) {
                        val handle = reference.parentHandle
                        if (handle != null) {
                            handle.release()
                        }
                        reference.parentHandle = if (container != null) container.pin() else null
                    }
                }
            } finally {
                // Restoring in finally brings the previous snapshot state back even if the swap
                // throws.
                StateSnapshot.restoreNonObservable(snapshot, previous, readObserver)
            }
            val referenceChanged = composer.changedInstance(reference)
            var effect = composer.rememberedValue()
            if (referenceChanged || effect === empty) {
                effect = PinnableItemEffect(reference)
                composer.updateRememberedValue(effect)
            }
            DisposableEffects.register(reference, effect as Function1<*, *>, composer)
            LocalProviders.provide(local.provides(reference), content, composer, ((dirty shr 6) and 0x70) or 8)
        } else {
            composer.skipToGroupEnd()
        }
        // A restart block reruns ProvideContent with the same arguments and the original changed
        // flags.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = PinnableItemRestart(key, index, pinnedItemList, content, changed)
        }
    }

    /**
     * Reports the full text, since partialStartOffset is -1. The selection comes from the state,
     * and FLAG_SINGLE_LINE is set only when the text contains no newline.
     */
    @JvmStatic
    fun toExtractedText(value: TextFieldState): ExtractedText = ExtractedText().apply {
        this.text = value.annotatedText.text
        this.startOffset = 0
        this.partialEndOffset = value.annotatedText.text.length
        this.partialStartOffset = -1
        this.selectionStart = TextRanges.start(value.selection)
        this.selectionEnd = TextRanges.end(value.selection)
        this.flags = if (!TextSearch.containsChar(value.annotatedText.text, '\n')) ExtractedText.FLAG_SINGLE_LINE else 0
    }

    /**
     * Bundles match when their PAGE and PAGE_SIZE ints agree, with a missing key read as -1. A
     * null bundle equals one that has neither key.
     */
    @JvmStatic
    fun isSamePage(bundle1: Bundle?, bundle2: Bundle?): Boolean {
        if (bundle1 === bundle2) {
            return true
        }
        // The case where both are null was caught by the identity check, so bundle2 is not null
        // here.
        if (bundle1 == null) {
            return bundle2!!.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                    bundle2.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
        }
        if (bundle2 == null) {
            return bundle1.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                    bundle1.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
        }
        return bundle1.getInt("android.media.browse.extra.PAGE", -1) ==
                bundle2.getInt("android.media.browse.extra.PAGE", -1) &&
                bundle1.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
                bundle2.getInt("android.media.browse.extra.PAGE_SIZE", -1)
    }

    /**
     * Appends a KeyHandlerElement wrapping provide after this modifier's existing elements.
     */
    @JvmStatic
    fun Modifier.withKeyHandler(
        provide: Function1<*, *>
    ): Modifier {
        return then(KeyHandlerElement(provide))
    }

    override fun get(): Boolean = true
}
