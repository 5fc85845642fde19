/*
 * Groups unrelated helpers. encode writes a run of message characters as shifted codewords, with a
 * length prefix when needed. The companion builds a header packet list, computes per-packet
 * durations, remembers a Boolean state for a SyncSource and starts a coroutine block undispatched.
 * getAllUncoveredSemanticsNodesToIntObjectMap seeds a region with the root bounds and hands it to
 * addUncoveredNodes. That method walks the tree recursively, recording each node's visible bounds
 * and removing from the region the areas of nodes that pass hasUnmergedFocusableChild.
 */
package unnamed

import android.graphics.Region
import android.os.Trace
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.serialization.encoding.Encoder
import kotlinx.coroutines.TimeoutCancellationException

class SemanticsTreeUtils : Encoder {

    /**
     * Index 0 of the buffer is reserved for a length prefix. The loop copies characters, then the
     * length is stored and every buffered character is written in shifted form.
     */
    override fun encode(dataEncoder: EncoderContext) {
        val sb = StringBuilder()
        sb.append(0.toChar())
        val mapping = dataEncoder.codewords

        // Copy characters while the look-ahead stays in mode 5.
        while (dataEncoder.hasMoreCharacters()) {
            sb.append(dataEncoder.getCurrentChar())
            dataEncoder.pos++
            val encodingLatch: Int = HighLevelEncoder.lookAheadTest(dataEncoder.message, dataEncoder.pos, 5)
            if (encodingLatch != 5) {
                dataEncoder.newEncoding = 0
                break
            }
        }
        var len = sb.length - 1
        // This is the codewords already written, plus this run, plus one prefix value;
        // updateSymbolInfo picks a symbol for that total.
        var dataCapacity = mapping.length + len + 1
        dataEncoder.updateSymbolInfo(dataCapacity)
        val available: Int = dataEncoder.symbolInfo.dataCapacity - dataCapacity
        // The prefix is written only when characters remain or the chosen symbol has spare room;
        // otherwise the 0 placeholder is kept.
        var fill = dataEncoder.hasMoreCharacters() || available > 0
        if (fill) {
            if (len <= 249) {
                sb.setCharAt(0, len.toChar())
            } else if (len <= 1555) {
                // Example: len 300 gives a first value of 300 / 250 + 249 = 250 and an inserted
                // second value of 300 % 250 = 50.
                sb.setCharAt(0, (len / 250 + 249).toChar())
                sb.insert(1, (len % 250).toChar())
            } else {
                // A longer run logs an error and writes no codeword, even though pos has already
                // moved on.
                Logger.main.error("Message length not in valid ranges: $len")
                return
            }
        }
        len = sb.length
        for (i in 0 until len) {
            // The offset is recomputed for each character from the current codeword count.
            // Example: with 0 codewords, (1 * 149) % 255 = 149, so 65 becomes 65 + 149 + 1 = 215,
            // while 200 becomes 350 and wraps to 94.
            var ch2 = sb[i].code + (mapping.length + 1) * 149 % 255 + 1
            if (ch2 > 255) {
                ch2 -= 256
            }
            dataEncoder.writeCodeword(ch2.toChar())
        }
    }

    companion object {
        @JvmStatic
        fun buildOpusHeaderPackets(opusHeader: ByteArray): ArrayList<ByteArray> {
            // Reads an unsigned 16-bit value from bytes 10 and 11, with byte 11 as the high byte.
            val preSkip = ((opusHeader[11].toInt() and 0xff) shl 8 or (opusHeader[10].toInt() and 0xff))
            // Example: 312 gives 312 * 1,000,000,000 / 48000 = 6,500,000. The product is computed
            // in Long so it cannot overflow Int.
            val nanoSeconds = (preSkip.toLong() * 1000000000) / 48000
            val headerPackets = ArrayList<ByteArray>(3)
            headerPackets.add(opusHeader)
            headerPackets.add(
                ByteBuffer.allocate(8)
                    .order(ByteOrder.nativeOrder())
                    .putLong(nanoSeconds)
                    .array()
            )
            headerPackets.add(
                ByteBuffer.allocate(8)
                    .order(ByteOrder.nativeOrder())
                    .putLong(80000000L).array()
            )
            return headerPackets
        }

        @JvmField
        val EMPTY_STACK_TRACE = arrayOf<StackTraceElement>()

        @Composable
        @JvmStatic
        fun rememberLaunchedState(
            synchronizer: SyncSource
        ): MutableState<Boolean> {
            val state = remember { mutableStateOf(false) }
            // The effect is rebuilt only when synchronizer changes, and it is handed the same
            // state object this function returns.
            val effect = remember(synchronizer) { SyncStateEffect(synchronizer, state, null) }

            LaunchedEffect(synchronizer, effect)

            return state
        }

        @JvmStatic
        fun getAllUncoveredSemanticsNodesToIntObjectMap(
            owner: ScrollNodeOwner,
            filter: Function1<Any?, Boolean>
        ): NodeBoundsMap<Any?> {

            // The finally block closes the trace section on both returns and on exceptions.
            Trace.beginSection("getAllUncoveredSemanticsNodesToIntObjectMap")

            try {
                val root = owner.getRoot()
                val rootFactory = root.factory
                // A root whose factory is absent or not ready yields the shared empty map.
                if (rootFactory.isPresent() && rootFactory.isReady()) {
                    val nodes = NodeBoundsMap<Any?>(48)
                    val unaccountedSpace = ClipRegion()
                    unaccountedSpace.setBounds(UnregisterErrorHandler.roundToRect(root.bounds()))
                    // The uncovered area starts as the whole root rectangle, and every recursive
                    // call shares and narrows it. The fresh ClipRegion is reused as scratch space
                    // throughout.
                    addUncoveredNodes(unaccountedSpace, root, nodes, filter, root, ClipRegion())
                    return nodes
                }
                return NodeMaps.EMPTY
            } finally {
                Trace.endSection()
            }
        }

        @JvmStatic
        fun addUncoveredNodes(
            unaccountedSpace: ClipRegion,
            root: ScrollNode,
            nodes: NodeBoundsMap<Any?>,
            filter: Function1<Any?, Boolean>,
            current: ScrollNode,
            clipRegion: ClipRegion
        ) {
            val space = unaccountedSpace.region
            val rootId = root.id
            val factory = current.factory
            var currentId = current.id
            val shouldPrune = !factory.isPresent() || !factory.isReady()
            // Stops when nothing is left uncovered (the root is still visited). It also stops when
            // the factory is absent or not ready and the node does not merge descendants.
            if (space.isEmpty && currentId != rootId || shouldPrune && !current.mergesDescendants) {
                return
            }
            val delegate = current.delegate()
            // With no delegate, the layout node's bounds are used. Otherwise an unattached
            // modifier node gives zero bounds, a node without an onClick action is measured
            // relative to its root coordinator, and a clickable node uses its bounds in root.
            val bounds = if (delegate == null) factory.coordinates.layoutNode.boundsInRoot()
            else {
                val modifierNode = delegate.getModifierNode()
                val shouldSample =
                    SemanticsUtils.getOrNull(current.config, SemanticsKeys.onClick) != null
                when {
                    !modifierNode.node.isAttached -> FloatRect.ZERO
                    !shouldSample -> {
                        val coordinator = NodeUtilsKt2.requireCoordinator(modifierNode, 8)
                        CoordinatesUtils.findRoot(coordinator).localBoundingBoxOf(coordinator, true)
                    }
                    else -> NodeUtilsKt2.requireCoordinator(modifierNode, 8).boundsInRoot()
                }
            }
            val rect = UnregisterErrorHandler.roundToRect(bounds)
            clipRegion.setBounds(rect)
            // The root is stored under key -1 rather than under its own id.
            if (currentId == rootId) {
                currentId = -1
            }
            // op intersects clipRegion with the uncovered space in place and returns true when the
            // result is non-empty, so the stored bounds cover only the visible part.
            if (clipRegion.region.op(space, Region.Op.INTERSECT)) {
                nodes.put(currentId, NodeWithBounds(current, clipRegion.getBounds()))
                val children = ScrollNode.childrenOf(4, current)
                // Children are visited from last to first, and any child for which filter returns
                // true is skipped. The recursion overwrites clipRegion, so rect keeps this node's
                // own bounds.
                for (i in children.indices.reversed()) {
                    if (filter.invoke(children[i])) continue
                    val index: Int = i
                    addUncoveredNodes(unaccountedSpace, root, nodes, filter, children[index], clipRegion)
                }

                // Only a node passing hasUnmergedFocusableChild removes its full rectangle from
                // the uncovered space, which hides that area from nodes visited later.
                if (hasUnmergedFocusableChild(current)) {
                    val left = rect.left
                    val top = rect.top
                    val right = rect.right
                    val bottom = rect.bottom
                    space.op(left, top, right, bottom, Region.Op.DIFFERENCE)
                    return
                }
                return
            } else if (current.mergesDescendants) {
                val parent = current.parent()
                val parentFactory = if (parent == null) null else parent.factory
                val parentBounds = if (parent == null || parentFactory == null || !parentFactory.isPresent()) {
                    DEFAULT_BOUNDS
                } else {
                    parent.bounds()
                }
                nodes.put(currentId, NodeWithBounds(current, UnregisterErrorHandler.roundToRect(parentBounds)))
                return
            } else if (currentId == -1) {
                nodes.put(currentId, NodeWithBounds(current, clipRegion.getBounds()))
            }
        }

        @JvmStatic
        fun opusPacketDuration(header: Byte, toc: Byte): Long {
            // The low two bits of header set the frame count: 0 means one frame, 1 or 2 mean two,
            // and 3 takes the count from the low six bits of toc.
            val tocI = header.toInt() and 0xff
            val numFrames = when (tocI and 0x3) {
                0 -> 1
                1, 2 -> 2
                else -> toc.toInt() and 0x3f
            }
            val conf = (tocI shr 3) and 0x1f
            // conf is bits 3 to 7 of header. Example: header 0x88 gives one frame and conf 17, so
            // the result is 2500 shl 1 = 5000. conf 3 hits the 60000 case, and conf 2 gives 10000
            // shl 2 = 40000.
            val duration = when {
                conf >= 16 -> 2500L shl ((conf and 3) and 3)
                conf >= 12 -> 10000L shl ((conf and 1) and 3)
                (conf and 3) == 3 -> 60000L
                else -> 10000L shl ((conf and 3))
            }
            return (numFrames * duration)
        }

        @JvmField
        val DEFAULT_BOUNDS: FloatRect = FloatRect(0.0f, 0.0f, 10.0f, 10.0f)

        @JvmStatic
        fun hasUnmergedFocusableChild(node: ScrollNode): Boolean {
            val config = node.config
            var hasRole = false
            // Checks run in order: a node matching hasSemanticsRole gives false, and a config
            // merging descendants gives true. Next, any property key with overwrite set gives
            // true; otherwise the result is false.
            if (hasSemanticsRole(node)) {
                return false;
            } else if (config.isMergingSemanticsOfDescendants) {
                return true
            } else {
                val accessibilityConfigs = config.props
                accessibilityConfigs.forEach { role, _ ->
                    if ((role as AccessibilityKey).overwrite) {
                        return true;
                    }
                }
            }
            return hasRole;
        }

        @JvmStatic
        fun hasSemanticsRole(node: ScrollNode): Boolean {
            val coordinator = node.findCoordinator()
            val config = node.config
            var hasRole = false
            // True when the coordinator is transparent, or when the config holds
            // HideFromAccessibility or InvisibleToUser. A missing coordinator only skips the first
            // test.
            if (coordinator != null && coordinator.isTransparent()) {
                hasRole = true
            } else if (config.props.containsKey(SemanticsProperties.HideFromAccessibility)) {
                hasRole = true
            } else if (config.props.containsKey(SemanticsProperties.InvisibleToUser)) {
                hasRole = true
            }
            return hasRole;
        }

        @JvmStatic
        fun startUndispatched(
            coroutine: ResumeContinuation,
            throwTimeout: Boolean,
            receiver: ResumeContinuation,
            block: Function2<Any?, Any?, Any?>,
        ): Any? {
            // Runs the block at once on the current thread with receiver and coroutine. An
            // ordinary throwable becomes a HandledResult instead of propagating.
            val result: Any? = try {
                if (block !is BaseContinuationImpl) {
                    IntrinsicsKt.startUninterceptedOrReturn(block, receiver, coroutine)
                } else {
                    TypeIntrinsics.beforeCheckcastToFunctionOfArity(2, block)
                    block.invoke(receiver, coroutine)
                }
            } catch (dispatcher: CoroutineDispatcherException) {
                val cause = dispatcher.cause
                coroutine.makeCompleting(HandledResult(false, cause))
                throw cause
            } catch (th: Throwable) {
                HandledResult(false, th)
            }
            val suspended: CoroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED
            if (result == suspended) {
                return suspended
            }
            val state: Any = coroutine.makeCompletingOnce(result)
            // A completion that is still waiting on children is also reported as suspended.
            if (state == AsyncUtils.COMPLETING_WAITING_CHILDREN) {
                return suspended
            }
            coroutine.onCancellation()
            if (state !is HandledResult) {
                return AsyncUtils.unwrapValue(state)
            }
            // With throwTimeout false, a timeout raised by this same coroutine is not rethrown
            // from the state. Instead, the block's own result is returned, or its captured
            // exception is thrown.
            if (!throwTimeout) {
                val origCause = state.cause
                if (origCause is TimeoutCancellationException) {
                    if ((origCause as TimeoutCancellationException).coroutine === coroutine) {
                        if (result is HandledResult) {
                            throw result.cause
                        }
                        return result
                    }
                }
            }
            throw state.cause
        }
    }

}
