/*
 * Connects Compose semantics nodes with the Android autofill service in both directions. When a
 * node's semantics configuration changes, onStateChanged compares the old and new editable text,
 * toggle state and content value, and reports through autofillTree that the node appeared,
 * disappeared or has a new value. It also keeps autofillIdSet in step with which nodes carry
 * trackedKey. When the platform delivers filled values, autofill finds each node in semanticsOwner
 * and invokes its fillText and fillValue actions. On focus changes, the node losing focus gets an
 * exit notice, and a bounds update is posted through focusObserver's scheduler for the node
 * gaining focus.
 */
package unnamed

import android.graphics.Rect
import android.util.SparseArray
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties

/**
 * Acts as a bridge between Compose and the Android autofill framework.
 */
class AndroidAutofillBridge(
    val autofillTree: AutofillNotifier,
    val semanticsOwner: SemanticsTree,
    val view: androidx.compose.ui.platform.a,
    val focusObserver: BoundsRequester,
    val viewName: String,
) : AutofillBase(), StateChangeListener, FocusListener {
    var hasFocus = false
    val boundsRect = Rect()
    /**
     * Autofill id of the host view, resolved once in init; a view without one makes construction
     * fail.
     */
    val rootAutofillId: AutofillId
    /**
     * Semantics ids of nodes whose configuration contains trackedKey; onStateChanged adds or
     * removes an id only when that key's presence flips.
     */
    val autofillIdSet = IdSet(null)

    init {
        // Sets the view's autofill importance before its autofill id is resolved below.
        view.setImportantForAutofill(1)
        val makeId = ViewAutofill.idHolder(view)
        val autofillId = if (makeId != null) {
            makeId.value as AutofillId
        } else {
            null
        }
        // A missing id aborts construction, so every constructed bridge has a non-null
        // rootAutofillId.
        if (autofillId == null) {
            throw SessionHelper.newValidated("Required value was null.")
        } else {
            rootAutofillId = autofillId
        }
    }

    /**
     * A null oldConfig makes every present property count as newly appeared, and a null new config
     * makes every previous one count as gone. The three property groups are checked independently,
     * so one call can send several notifications for the same id.
     */
    override fun onStateChanged(node: ComposeNodeFactory, oldConfig: NodeConfig?) {
        val newConfig = node.config()
        val id = node.semanticsId

        val fromSemanticsProperties = oldConfig?.let {
            NodeConfigs.getOrNull(it, SemanticsProperties.editableText)?.text
        }
        val fromSemanticsProperties2 = newConfig?.let {
            NodeConfigs.getOrNull(it, SemanticsProperties.editableText)?.text
        }
        var b = 0

        // Text is compared by reference rather than content. Absent to present reports visible,
        // present to absent reports hidden, and any other change sends the new text only when the
        // content type is Text.
        if (fromSemanticsProperties !== fromSemanticsProperties2) {
            if (fromSemanticsProperties == null) {
                autofillTree.notifyVisibilityChanged(view, id, true)
            } else if (fromSemanticsProperties2 == null) {
                autofillTree.notifyVisibilityChanged(view, id, false)
            } else {
                // newConfig cannot be null here, because the new text was just read from it.
                val item = NodeConfigs.getOrNull(newConfig!!, SemanticsProperties.contentType)
                if ((item as AutofillContentType?) == AutofillContentType.Text) {
                    autofillTree.notifyValueChanged(view, id, AutofillValues.forText(fromSemanticsProperties2))
                }
            }
        }
        val fromSemanticsProperties3 = oldConfig?.let {
            NodeConfigs.getOrNull(it, SemanticsProperties.toggleState)
        }
        val fromSemanticsProperties4 = newConfig?.let {
            NodeConfigs.getOrNull(it, SemanticsProperties.toggleState)
        }

        // Toggle states use value equality, and a value is sent only when both states exist and
        // the content type is Toggle.
        if (fromSemanticsProperties3 != fromSemanticsProperties4) {
            if (fromSemanticsProperties3 == null) {
                autofillTree.notifyVisibilityChanged(view, id, true)
            } else if (fromSemanticsProperties4 == null) {
                autofillTree.notifyVisibilityChanged(view, id, false)
            } else {
                val item = NodeConfigs.getOrNull(newConfig!!, SemanticsProperties.contentType)
                if ((item as AutofillContentType?) == AutofillContentType.Toggle) {
                    // On maps to true and Off to false; any other state yields null and sends
                    // nothing.
                    val b = when (fromSemanticsProperties4) {
                        ToggleState.On -> true
                        ToggleState.Off -> false
                        else -> null
                    }
                    if (b != null) {
                        autofillTree.notifyValueChanged(view, id, AutofillValues.forToggle(b))
                    }
                }
            }
        }
        val fromSemanticsProperties5 = oldConfig?.let {
            NodeConfigs.getOrNull(it, SemanticsProperties.contentValue)
        }
        val fromSemanticsProperties6 = newConfig?.let {
            NodeConfigs.getOrNull(it, SemanticsProperties.contentValue)
        }

        if (fromSemanticsProperties5 != fromSemanticsProperties6) {
            if (fromSemanticsProperties5 == null) {
                autofillTree.notifyVisibilityChanged(view, id, true)
            } else if (fromSemanticsProperties6 == null) {
                autofillTree.notifyVisibilityChanged(view, id, false)
            } else {
                // A changed content value is passed straight through as its wrapped value, with no
                // content-type check.
                autofillTree.notifyValueChanged(view, id, (fromSemanticsProperties6 as AutofillContent).value)
            }
        }

        // Presence of trackedKey becomes 0 or 1 on each side. For example, absent before (0) and
        // present now (1) adds the id.
        val v1 = if (oldConfig != null && oldConfig.entries.contains(SemanticsProperties.trackedKey)) {
            1
        } else {
            0
        }
        if (newConfig != null && newConfig.entries.contains(SemanticsProperties.trackedKey)) {
            b = 1
        }
        if (v1 != b) {
            if (b != 0) {
                autofillIdSet.add(id)
            } else {
                autofillIdSet.remove(id)
            }
        }
    }

    /**
     * Values are keyed by semantics id, and ids with no node or no config are skipped. When both
     * actions exist, both run: fillText receives the value's textValue as a string, and fillValue
     * receives the whole value.
     */
    fun autofill(sparseArray: SparseArray<AutofillValue>) {
        for (sparseArrayIndex in 0 until sparseArray.size()) {
            val itemId = sparseArray.keyAt(sparseArrayIndex)
            val autofillValue = AutofillHelper2.toAutofillValue(sparseArray.get(itemId))
            val item = semanticsOwner.nodes.find(itemId) ?: continue
            val config = item.config() ?: continue

            val fromSemanticsProperties = NodeConfigs.getOrNull(config, SemanticsActions.fillText)
            fromSemanticsProperties?.action?.invoke(AnnotationSet(autofillValue.textValue.toString()))

            val fromSemanticsProperties2 = NodeConfigs.getOrNull(config, SemanticsActions.fillValue)
            fromSemanticsProperties2?.action?.invoke(AutofillContent(autofillValue))
        }
    }

    /**
     * Only nodes whose config offers fillText or fillValue matter on either side. The previous
     * node is told it was exited at once, while the current node's bounds update is posted under
     * its semantics id rather than sent directly.
     */
    override fun onFocusChanged(previous: FocusNode?, current: FocusedNode?) {
        previous?.let(NodeUtilsKt2::layoutNode)?.let { layoutNode ->
            layoutNode.config()?.let { config ->
                when {
                    !config.entries.contains(SemanticsActions.fillText) &&
                        !config.entries.contains(SemanticsActions.fillValue) -> Unit
                    else -> {
                        autofillTree.notifyExited(view, layoutNode.semanticsId)
                    }
                }
            }
        }
        current?.let(NodeUtilsKt2::layoutNode)?.let { layoutNode ->
            layoutNode.config()?.let { config ->
                when {
                    !config.entries.contains(SemanticsActions.fillText) &&
                        !config.entries.contains(SemanticsActions.fillValue) -> Unit

                    else -> {
                        val id = layoutNode.semanticsId
                        focusObserver.scheduler.post(id, AutofillBoundsUpdate(this, id))
                    }
                }
            }
        }
    }
}
