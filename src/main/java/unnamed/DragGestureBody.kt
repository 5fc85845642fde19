/*
 * Runs one drag gesture in a pointer-input scope. It waits for a first down, looks for movement
 * past the touch slop, reports the start and each movement through the callbacks, and follows the
 * pointer until it lifts or the gesture is cancelled. When enabledCheck returns false, the down is
 * consumed on the Initial pass and used directly as the drag change, with no slop search.
 * totalOffsetRef is reset for each gesture and set when the slop is crossed; its value becomes the
 * offset given to onDragStart and the first onDrag. When a tracked pointer lifts while another is
 * still pressed, tracking moves to that pointer.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.positionChangeIgnoreConsumed
import kotlin.jvm.internal.Ref

internal suspend fun AwaitPointerEventScope.detectDragGesturesBody(
    enabledCheck: () -> Boolean,
    totalOffsetRef: Ref.LongRef,
    velocityTrackerConfig: ya9,
    onDragStart: (PointerInputChange, PointerInputChange, Offset) -> Unit,
    onDrag: (PointerInputChange, Offset) -> Unit,
    onDragEnd: (PointerInputChange) -> Unit,
    onDragCancel: () -> Unit,
) {
    // Taking the down on the Initial pass means that, when disabled, it is consumed before
    // handlers on the Main pass see it.
    val initialDown = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    val enabled = enabledCheck()
    if (!enabled) {
        initialDown.consume()
    }
    // Because requireUnconsumed is false, this returns the same down on the Main pass even after
    // the consume above.
    val down = awaitFirstDown(requireUnconsumed = false)
    totalOffsetRef.element = 0L
    var drag: PointerInputChange?
    if (enabled) {
        // wait until the touch slop is passed, repeating while the result is not consumed
        do {
            drag = null
            // When e24.e returns true, the search is skipped and drag stays null, so control falls
            // to the second search below.
            if (!e24.e(currentEvent, down.id)) {
                val touchSlop = e24.f(viewConfiguration, down.type)
                var pointer = down.id
                // This detector starts from Offset.Zero, while the one in the second search starts
                // from initialOffset.
                val touchSlopDetector = cmc(Offset.Zero, velocityTrackerConfig)
                while (true) {
                    val event = awaitPointerEvent(PointerEventPass.Main)
                    val dragEvent = event.changes.firstOrNull { it.id == pointer }
                    // A missing or already consumed change for the tracked pointer ends the search
                    // with drag still null.
                    if (dragEvent == null || dragEvent.isConsumed) {
                        break
                    }
                    // If the tracked pointer lifts, the search continues with any other pressed
                    // pointer; with none pressed, it stops.
                    if (dragEvent.changedToUpIgnoreConsumed()) {
                        val otherDown = event.changes.firstOrNull { it.pressed } ?: break
                        pointer = otherDown.id
                    } else {
                        val postSlopOffset =
                            touchSlopDetector.a(dragEvent.position, dragEvent.previousPosition, touchSlop)
                        // An unspecified offset means the slop is not yet passed. Waiting for the
                        // Final pass of the same event stops the search if another handler
                        // consumed the change meanwhile.
                        if (postSlopOffset.isUnspecified) {
                            awaitPointerEvent(PointerEventPass.Final)
                            if (dragEvent.isConsumed) {
                                break
                            }
                        } else {
                            dragEvent.consume()
                            // Stores the offset returned once the slop is crossed, packed into a
                            // Long for the shared ref.
                            totalOffsetRef.element = postSlopOffset.packedValue
                            if (dragEvent.isConsumed) {
                                drag = dragEvent
                                break
                            }
                            touchSlopDetector.b = Offset.Zero
                        }
                    }
                }
            }
        } while (drag != null && !drag.isConsumed)
    } else {
        // With the gesture disabled, totalOffsetRef stays 0L, which unpacks to Offset.Zero for
        // both start callbacks.
        drag = initialDown
    }

    // no slop yet but a pointer is still down: keep looking for the slop
    while (drag == null && currentEvent.changes.any { it.pressed }) {
        var event: PointerEvent
        // Skips events while any change is consumed and some pointer is still pressed.
        do {
            event = awaitPointerEvent(PointerEventPass.Final)
        } while (event.changes.any { it.isConsumed } && event.changes.any { it.pressed })
        // With nothing pressed, the outer condition reads this event through currentEvent and ends
        // the loop.
        if (!event.changes.any { it.pressed }) {
            continue
        }
        val firstChange = ps1.R(event.changes)
        // Seeds the detector with the distance already moved. For example, a down at (100, 100)
        // and a change at (130, 110) give (30, 10).
        val initialOffset = (firstChange?.position ?: Offset.Zero) - down.position
        // While e24.e returns true, the loop keeps waiting for later events instead of searching.
        if (e24.e(currentEvent, down.id)) {
            continue
        }
        val touchSlop = e24.f(viewConfiguration, down.type)
        var pointer = down.id
        val touchSlopDetector = cmc(initialOffset, velocityTrackerConfig)
        while (true) {
            val slopEvent = awaitPointerEvent(PointerEventPass.Main)
            val dragEvent = slopEvent.changes.firstOrNull { it.id == pointer }
            if (dragEvent == null || dragEvent.isConsumed) {
                break
            }
            if (dragEvent.changedToUpIgnoreConsumed()) {
                val otherDown = slopEvent.changes.firstOrNull { it.pressed } ?: break
                pointer = otherDown.id
            } else {
                val postSlopOffset =
                    touchSlopDetector.a(dragEvent.position, dragEvent.previousPosition, touchSlop)
                if (postSlopOffset.isUnspecified) {
                    awaitPointerEvent(PointerEventPass.Final)
                    if (dragEvent.isConsumed) {
                        break
                    }
                } else {
                    dragEvent.consume()
                    // Unlike the first search, this stores the change's own position delta rather
                    // than the offset returned by the detector.
                    totalOffsetRef.element = dragEvent.positionChange().packedValue
                    if (dragEvent.isConsumed) {
                        drag = dragEvent
                        break
                    }
                    touchSlopDetector.b = Offset.Zero
                }
            }
        }
    }

    // A null drag means no gesture was recognised, so no callback runs.
    if (drag != null) {
        onDragStart.invoke(down, drag, Offset(totalOffsetRef.element))
        onDrag(drag, Offset(totalOffsetRef.element))
        // follow the dragging pointer until it is lifted or the drag is cancelled
        var upEvent: PointerInputChange? = null
        // When e24.e returns true, tracking is skipped, upEvent stays null and onDragCancel runs.
        if (!e24.e(currentEvent, drag.id)) {
            var pointer = drag.id
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                val change = event.changes.firstOrNull { it.id == pointer }
                if (change != null) {
                    // A lift while another pointer is pressed moves tracking to that pointer
                    // without calling onDrag.
                    if (change.changedToUpIgnoreConsumed()) {
                        val otherDown = event.changes.firstOrNull { it.pressed }
                        if (otherDown != null) {
                            pointer = otherDown.id
                            continue
                        }
                    } else if (change.positionChangeIgnoreConsumed().getDistance() == 0f) {
                        continue
                    }
                }
                // A missing or consumed change cancels the drag.
                if (change == null || change.isConsumed) {
                    break
                }
                // A lift with no other pointer pressed ends the drag normally.
                if (change.changedToUpIgnoreConsumed()) {
                    upEvent = change
                    break
                }
                // Each move reports its delta and is then consumed, so handlers on later passes
                // see it as taken.
                onDrag(change, change.positionChange())
                change.consume()
                pointer = change.id
            }
        }
        if (upEvent == null) {
            onDragCancel.invoke()
        } else {
            onDragEnd.invoke(upEvent)
        }
    }
}
