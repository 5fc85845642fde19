/*
 * Tracks at most one pending press across pointer passes and turns it into a click. In the Main
 * pass, a detected press start consumes the first pointer, stores it and starts the press
 * indication when enabled. A later Main pass that finds no pointer failing isPrimaryPointer
 * consumes the first pointer, releases the press, fires onClick when enabled, and always clears
 * the pending press. If any pointer fails isPrimaryPointer, the press is cancelled when any
 * pointer is consumed or isCancelled reports it. The Final pass cancels when another handler
 * consumed some other change. Detaching also cancels.
 */
package unnamed

import android.view.KeyEvent
import androidx.compose.foundation.interaction.PressInteraction

open class PressInteractionNode: HostActivity {


    var pendingPress: PressInteraction? = null


    constructor() {
        throw NullPointerException()
    }


    constructor(

        source: SyncSource?,

        factory: ContentFactory?,

        enabled: Boolean,

        interactive: Boolean,

        label: String?,

        ripple: EmptyClickRipple?,

        onClick: (() -> Unit)?
    ): super(source, factory, enabled, interactive, label, ripple, onClick)


    final override fun onDetach() {
        super.onDetach()
        if (pendingPress != null) {
            pendingPress = null
            // The field is cleared before cancelPress, so a second detach cannot cancel the same
            // press twice.
            cancelPress(false)

        }
    }


    final override fun onPointerEvent(
        event: TouchState, pass: TouchPhase, size: Long
    ) {
        super.onPointerEvent(event, pass, size)

        if (pass == TouchPhase.Main) {
            val pendingPress = pendingPress

            if (pendingPress != null) {
                for (change in event.pointers) {
                    if (!isPrimaryPointer(change)) {
                        val touchTargetSize = (NodeLocals.currentValueOf(
                            this, NodeLocalKeys.viewConfiguration
                        ) as ViewConfig).touchTargetSize()

                        // targetSize packs float bits and size packs ints, each with width in the
                        // high 32 bits and height in the low 32 bits.
                        val targetSize = requireLayoutNode(this).density.toSize(touchTargetSize)
                        // Half of the amount by which the touch target exceeds the node size, per axis.
                        val horizontalPadding =
                            Math.max(0.0f, java.lang.Float.intBitsToFloat((targetSize shr 32).toInt()) -
                                (size shr 32).toInt()
                            ) / 2.0f
                        val verticalPadding =
                            Math.max(0.0f, java.lang.Float.intBitsToFloat((targetSize and 0xffffffffL).toInt()) -
                                (size and 0xffffffffL).toInt()
                            ) / 2.0f
                        // Packed back the same way, as float bits, for isCancelled.
                        val padding = (java.lang.Float.floatToRawIntBits(horizontalPadding)
                            .toLong() shl 32) or
                                (java.lang.Float.floatToRawIntBits(verticalPadding)
                                    .toLong() and 0xffffffffL)
                        for (other in event.pointers) {
                            if (other.isConsumed() || isCancelled(other, size, padding)) {
                                this.pendingPress = null
                                cancelPress(false)
                                return
                            }
                        }
                        // Only the first pointer that fails isPrimaryPointer is checked; when
                        // nothing cancels, the press stays pending.
                        return
                    }
                }

                // The first pointer is consumed even when disabled, and the pending press is
                // cleared either way.
                event.pointers.get(0).consume()


                if (enabled) {
                    releasePress(pendingPress.position, false)
                    this.onClick.invoke()
                }
                this.pendingPress = null
            } else if (isPressStart(event, true)
            ) {
                val change = event.pointers[0]
                change.consume()
                this.pendingPress = change
                if (enabled) { startPress(change.position, false) }
            }

        } else if (pass == TouchPhase.Final) {
            val pendingPress = pendingPress
            if (pendingPress != null) {
                for (change in event.pointers) {
                    // Identity comparison, so only a change other than the stored one counts; the
                    // stored change being consumed here does not cancel.
                    if (change.isConsumed() && change !== pendingPress) {
                        this.pendingPress = null
                        cancelPress(false)
                        return
                    }
                }
            }
        }
    }


    final override fun createInputNode(): InputNode? = null


    /**
     * Key down is reported as unhandled, and key up invokes onClick directly.
     */
    final override fun onClickKeyDown(event: KeyEvent) = false


    final override fun onClickKeyUp(event: KeyEvent) { onClick.invoke() }
}
