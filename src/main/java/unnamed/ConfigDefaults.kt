/*
 * Holds one shared default BoxConfig and a composable that remembers a saveable CardState.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.foundation.gestures.Orientation
import kotlin.coroutines.EmptyCoroutineContext

object ConfigDefaults {

    /**
     * Built once and exposed as a static field. Its measure result reports zero width and height,
     * has no alignment lines and places no children, and its orientation is vertical.
     */
    @JvmField
    val DefaultConfig = BoxConfig(
        null,
        0,
        false,
        0.0f,
        object : MeasureResult {
            override fun placeChildren() {}
            override fun getHeight(): Int = 0
            override fun getWidth(): Int = 0
            override fun alignmentLines(): Map<AlignmentLine, Int> = emptyMap()
        },
        0.0f,
        false,
        CoroutineScopes.create(EmptyCoroutineContext.INSTANCE),
        DensityDefaults.create(),
        ConstraintsFactory.create(0, 0, 15),
        EmptyItemList.INSTANCE,
        0,
        0,
        0,
        Orientation.Vertical,
        0,
        0,
    )

    @JvmStatic
    @Composable
    fun rememberCardState(): CardState {
        // Passes no keys, CardState.Saver, and a factory that starts at CardState(0, 0).
        return Saveables.rememberSaved(arrayOf<Any?>(), CardState.Saver, {
            CardState(0, 0)
        })
    }
}
