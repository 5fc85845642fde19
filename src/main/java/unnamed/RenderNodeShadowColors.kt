/*
 * Static pass-throughs that read and write a RenderNode's ambient and spot shadow colors as ARGB
 * ints.
 */
package unnamed

import android.graphics.RenderNode

object RenderNodeShadowColors {

    @JvmStatic
    fun getAmbientShadowColor(uwu: RenderNode): Int {
        return uwu.ambientShadowColor
    }

    @JvmStatic
    fun getSpotShadowColor(uwu: RenderNode): Int {
        return uwu.spotShadowColor
    }

    @JvmStatic
    fun setAmbientShadowColor(uwu: RenderNode, isAfterError: Int) {
        // isAfterError is the color value written. android.graphics.RenderNode needs API 29.
        uwu.ambientShadowColor = isAfterError
    }

    @JvmStatic
    fun setSpotShadowColor(uwu: RenderNode, isAfterError: Int) {
        uwu.spotShadowColor = isAfterError
    }
}
