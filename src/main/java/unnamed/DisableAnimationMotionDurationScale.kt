/*
 * Supplies Compose a motion duration scale of zero, so animations run under it finish immediately.
 */
package unnamed

import androidx.compose.ui.MotionDurationScale

object DisableAnimationMotionDurationScale : MotionDurationScale {

    /**
     * The scale factor is fixed at 0, independent of any state.
     */
    override val scaleFactor: Float
        get() = 0.0f
}
