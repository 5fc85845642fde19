/*
 * Places a platform magnifier at the node's position in root coordinates plus the source offset.
 * refresh observes snapshot reads made by updateCenter, so a change to the source or pointer state
 * recomputes the center and creates, moves or dismisses the magnifier. A coroutine started on
 * attach waits for the signal sent after each draw, then updates the magnifier content on the next
 * frame. Size changes are reported in Dp through onSizeChanged.
 */
package unnamed

import android.view.View
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineStart

/**
 * Node that shows a platform magnifier at the position given by [sourceCenter].
 */
internal class MagnifierNode(
    var sourceCenter: (Density) -> ItemEvent,
    var onSizeChanged: ((IntSize) -> Unit)?,
    var zoom: Float,
    var clippingEnabled: Boolean,
    var size: Long,
    var cornerRadius: Float,
    var elevation: Float,
    var usePlatformDefaults: Boolean,
    var magnifierFactory: MagnifierFactory
) : Modifier.Node(),
    KeyEventFilter,
    PositionAwareNode,
    SemanticsProvider,
    RefreshingObserverNode {

    private var view: View? = null

    private var density: Density? = null
    private var magnifier: Magnifier? = null
    private var centerLazy: LazyValue3? = null

    private var lastSize: SizeValue? = null

    // 9205357640488583168L marks an unspecified position.
    val currentCenter: Long
        get() {
            // Built on first read and then kept; it resolves to the root position of the current
            // pointer coordinates, or the marker value when none are set.
            if (centerLazy == null) {
                centerLazy = lazyValue {
                    pointerState.value?.positionInRoot() ?: ItemEvent(9205357640488583168L)
                }
            }
            val qp = centerLazy
            if (qp != null) {
                return (qp.value as ItemEvent).packedValue
            }
            return 9205357640488583168L
        }

    var frameClock: FrameClock? = null

    private val pointerState = SnapshotState<ScrollCoordinates?>(null, StatePolicies.neverEqual)

    /**
     * Position of the magnifier's source in root coordinates.
     */
    private var centerOffset: Long = 9205357640488583168L

    override fun onAttach() {
        // refresh runs before the frame loop starts, so the first center is computed during
        // attach.
        refresh()
        frameClock = ChannelFactory.create()
        coroutineScope().launch(start = CoroutineStart.UNDISPATCHED) {
            // Each draw pass sends a signal that lets the magnifier content update.
            frameClock?.receive()
            // Content is refreshed only while a magnifier exists; otherwise the loop just waits
            // for the next draw signal.
            while (true) {
                if (magnifier != null) {
                    withFrameNanos {}
                    magnifier?.updateContent()
                }
                frameClock?.receive()
            }
        }
    }

    override fun onDetach() {
        magnifier?.dismiss()
        magnifier = null
    }

    fun createMagnifier() {
        // Any earlier magnifier is dismissed before a new one replaces it.
        magnifier?.dismiss()
        // View and density are looked up once and cached for later magnifiers.
        val view1 = view ?: viewOf(this)
        view = view1

        val to = density ?: NodeUtilsKt2.requireOwnerNode(this).density
        density = to

        magnifier =
            magnifierFactory.create(view1, clippingEnabled, size, cornerRadius, elevation, usePlatformDefaults, to, zoom)

        updateSize()
    }

    fun updateCenter() {
        val dp = density ?: NodeUtilsKt2.requireOwnerNode(this).density.also {
            density = it
        }

        val a1 = sourceCenter(dp).packedValue
        // Both the source offset and the node's root position must be specified. If either equals
        // the marker value, centerOffset is reset and the magnifier is dismissed.
        if ((a1 and 0x7fffffff7fffffffL) != 9205357640488583168L &&
            (0x7fffffff7fffffffL and currentCenter) != 9205357640488583168L
        ) {
            centerOffset = ItemEvent.add(currentCenter, a1)

            if (magnifier == null) {
                createMagnifier()
            }
            // The magnifier is created only on the first valid center.
            magnifier?.update(centerOffset, 9205357640488583168L, zoom)

            updateSize()
        } else {
            centerOffset = 9205357640488583168L
            magnifier?.dismiss()
        }
    }

    fun updateSize() {
        val lp = magnifier ?: return
        val to = density ?: return

        // Sizes are compared by value, so onSizeChanged fires only when the magnifier's pixel size
        // changes.
        if (lastSize != SizeValue(lp.size())) {
            onSizeChanged?.invoke(IntSize(to.toDpSize(IntSizes.toSize(lp.size()))))
            lastSize = SizeValue(lp.size())
        }
    }

    override fun setPointerInput(zx: ScrollCoordinates?) {
        pointerState.value = zx
    }

    override fun refresh() {
        SnapshotObserverKt.observe(this) {
            updateCenter()
        }
    }

    override fun onResult(la: DrawScope2) {
        la.drawContent()
        // Signals the frame loop once the content has been drawn.
        frameClock?.trySend(Unit)
    }

    override fun applySemantics(h8b1: EventDispatcher2) {
        h8b1.set(MagnifierSupport.positionKey) {
            // The lambda reads centerOffset when the semantics value is requested, so it reports
            // the latest center.
            ItemEvent(centerOffset)
        }
    }
}
