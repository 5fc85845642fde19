/*
 * Builds a LayerState that keeps another state's scope, clock, flows, dispatcher and coroutine
 * context, but replaces the owner with layerOwner and the content with rawData. The constructor
 * copies those values out of original, and original is not kept as a property.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ForwardingLayerState(
    val layerOwner: SavedLayerOwner,
    val rawData: ByteArray,
    original: LayerState,
) : LayerState() {
    /**
     * These values are read from original once, at construction, and the getters below return the
     * captured values instead of asking original again.
     */
    val coroutineScope = original.scopeValue()
    val frameClock = original.clockValue()
    val stateFlow = original.stateFlowValue()
    val outputFlow = original.outputFlowValue()
    val dispatcherHolder = original.dispatcherValue()
    override val coroutineContext: CoroutineContext = original.coroutineContext

    override fun dispatcherValue(): DispatcherDescriptor {
        return dispatcherHolder
    }

    override fun ownerValue(): LayerOwner {
        return layerOwner
    }

    /**
     * A ByteSource is built from rawData on every call rather than cached.
     */
    override fun contentValue(): ByteSource {
        return rawData.fromBytes()
    }

    override fun stateFlowValue(): FlowDescriptor {
        return stateFlow
    }

    override fun outputFlowValue(): FlowDescriptor {
        return outputFlow
    }

    override fun scopeValue(): ScopeDescriptor {
        return coroutineScope
    }

    override fun clockValue(): ClockDescriptor {
        return frameClock
    }
}
