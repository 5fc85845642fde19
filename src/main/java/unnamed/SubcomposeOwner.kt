/*
 * Binds a node's SubcomposeLayoutState to this owner's value set through three updater lambdas.
 * layoutUpdater creates the state on the node when needed and stores it in layoutState; when the
 * value set differs, it resets the slots and requests a remeasure. activeSetter and contentUpdater
 * act on that stored state, so layoutUpdater must run first.
 */
package unnamed

import androidx.compose.ui.layout.SubcomposeLayoutState

class SubcomposeOwner(val owner: ValueSet) {
    /**
     * Without an explicit value set, NoOpValueSet is used.
     */
    constructor() : this(NoOpValueSet)

    interface DisposableCallback {
        fun dispose()

        fun apply(visitor: DescendantVisitor) {}

        fun onProgress(i: Int, l: Long) {}

        fun getPriority(): Int {
            return 0;
        }
    }

    var layoutState: SubcomposeLayoutState? = null

    /**
     * When no state is attached, this calls Logger.main.error and then yields null, so the !! uses
     * below throw.
     */
    val attachedLayoutState: SubcomposeLayoutState? get() = layoutState ?: when {
        else -> null.also { Logger.main.error("SubcomposeLayoutState is not attached to SubcomposeLayout") }
    }

    val layoutUpdater: (ComposeNodeFactory, SubcomposeOwner) -> Unit = { node, _ ->
        var currentState = node.subcompositionsState
        if (currentState == null) {
            currentState = SubcomposeLayoutState(node, owner)
            node.subcompositionsState = currentState
        }
        layoutState = currentState
        attachedLayoutState!!.ensureConsistent()
        val state = attachedLayoutState!!
        if (state.valueSet != owner) {
            state.valueSet = owner
            state.resetSlots(false)
            ComposeNodeFactory.requestRemeasure(state.root, false, 7)
        }
    }


    val activeSetter: (ComposeNodeFactory, ActiveHandle) -> Unit = { _, handle ->
        attachedLayoutState!!.apply { activeHandle = handle }
    }

    val contentUpdater: (ComposeNodeFactory, Function2<Any?, Any?, Any?>) -> Unit = { node, content ->
        attachedLayoutState!!.apply {
            // The content is installed as a measure request that captures this state and its
            // intrinsicsMessage.
            node.setMeasureRequest(SubcomposeRequest(this, content, intrinsicsMessage))
        }
    }


    interface RequestHandle {
        fun isActive(): Boolean

        fun apply(): DisposableCallback

        fun matches(payload: PullRefreshAction): Boolean

        fun cancel()
    }
}
