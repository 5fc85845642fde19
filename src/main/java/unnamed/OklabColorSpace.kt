/*
 * A three-component Lab color space that works through an LMS stage. Going forward, XYZ is
 * multiplied into LMS, each channel takes a cube root, and a second matrix yields L, a and b. The
 * reverse path first clamps each component to the getMinValue/getMaxValue bounds, then applies the
 * inverse matrices, cubing in place of the root. All four matrices are built once in the companion
 * and shared by every instance. The Suppress annotation lets the file call colorspace helpers that
 * Kotlin visibility would otherwise block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.Adaptation
import androidx.compose.ui.graphics.colorspace.ColorModel
import androidx.compose.ui.graphics.colorspace.ColorSpace as ColorSpace2
import androidx.compose.ui.graphics.colorspace.chromaticAdaptation
import androidx.compose.ui.graphics.colorspace.inverse3x3
import androidx.compose.ui.graphics.colorspace.mul3x3
import androidx.compose.ui.graphics.colorspace.mul3x3Float3
import androidx.compose.ui.util.fastCbrt
import java.lang.Float.intBitsToFloat

class OklabColorSpace(name: String, id: Long, componentCount: Int) : ColorSpace2(
    name,
    ColorModel(id),
    componentCount
) {

    companion object {
        /**
         * Matrices are column-major: row r of a product reads elements r, r+3 and r+6, as the
         * hand-expanded sums below do. mul3x3 multiplies left by right. The Bradford adaptation
         * between the two given white points is therefore applied to a vector first, and the fixed
         * matrix second.
         */
        val linearToLmsMatrix: FloatArray = mul3x3(
            floatArrayOf(
                0.818933f, 0.032984544f, 0.0482003f,
                0.36186674f, 0.9293119f, 0.26436627f,
                -0.12885971f, 0.03614564f, 0.6338517f
            ),
            chromaticAdaptation(
                Adaptation.Bradford.transform,
                floatArrayOf(0.964212f, 1.0f, 0.8251883f),
                floatArrayOf(0.95042855f, 1.0f, 1.0889004f)
            )
        )
        val lmsToLabMatrix: FloatArray = floatArrayOf(
            0.21045426f,
            1.9779985f,
            0.025904037f,
            0.7936178f,
            -2.4285922f,
            0.78277177f,
            -0.004072047f,
            0.4505937f,
            -0.80867577f
        )
        /**
         * The inverses are computed, not listed, so each reverse matrix matches its forward matrix
         * up to float rounding.
         */
        val lmsToLinearMatrix: FloatArray = inverse3x3(linearToLmsMatrix)
        val labToLmsMatrix: FloatArray = inverse3x3(lmsToLabMatrix)
    }

    /**
     * Works in place: the caller's array is overwritten and returned.
     */
    override fun fromXyz(values: FloatArray): FloatArray {
        mul3x3Float3(linearToLmsMatrix, values)
        values[0] = fastCbrt(values[0])
        values[1] = fastCbrt(values[1])
        values[2] = fastCbrt(values[2])
        mul3x3Float3(lmsToLabMatrix, values)
        return values
    }

    override val isWideGamut: Boolean
        get() = true

    /**
     * Lightness (component 0) has its own range. Every other index, including out-of-range ones,
     * gets the a/b range. The clamps in toXy, toXyz and toZ use these same bit patterns.
     */
    override fun getMaxValue(component: Int) = if (component == 0) intBitsToFloat(1065353216) else intBitsToFloat(
        1056964608
    )

    override fun getMinValue(component: Int) = if (component == 0) intBitsToFloat(0) else intBitsToFloat(-1090519040)

    /**
     * Returns only x and y, packed as two float bit patterns: x in the high 32 bits, y in the low
     * 32. Inputs are clamped first, so an out-of-range Lab value maps to the nearest edge of the
     * allowed box.
     */
    fun toXy(l: Float, a: Float, b: Float): Long {
        var l = l
        var a = a
        var b = b
        if (l < intBitsToFloat(0)) {
            l = intBitsToFloat(0)
        }
        if (l > intBitsToFloat(1065353216)) {
            l = intBitsToFloat(1065353216)
        }
        if (a < intBitsToFloat(-1090519040)) {
            a = intBitsToFloat(-1090519040)
        }
        if (a > intBitsToFloat(1056964608)) {
            a = intBitsToFloat(1056964608)
        }
        if (b < intBitsToFloat(-1090519040)) {
            b = intBitsToFloat(-1090519040)
        }
        if (b > intBitsToFloat(1056964608)) {
            b = intBitsToFloat(1056964608)
        }
        // The matrix product is expanded by hand for the three LMS channels, which are then cubed
        // to undo the cube root taken in fromXyz.
        val lmsL = labToLmsMatrix[0] * l + labToLmsMatrix[3] * a + labToLmsMatrix[6] * b
        val lmsM = labToLmsMatrix[1] * l + labToLmsMatrix[4] * a + labToLmsMatrix[7] * b
        val lmsS = labToLmsMatrix[2] * l + labToLmsMatrix[5] * a + labToLmsMatrix[8] * b
        val cubedL = lmsL * lmsL * lmsL
        val cubedM = lmsM * lmsM * lmsM
        val cubedS = lmsS * lmsS * lmsS
        val x = lmsToLinearMatrix[0] * cubedL + lmsToLinearMatrix[3] * cubedM + lmsToLinearMatrix[6] * cubedS
        val y = lmsToLinearMatrix[1] * cubedL + lmsToLinearMatrix[4] * cubedM + lmsToLinearMatrix[7] * cubedS
        // The low word is masked so that a negative y, once sign-extended to Long, cannot
        // overwrite x in the high word.
        return x.toRawBits().toLong() shl 32 or (y.toRawBits().toLong() and 0xffffffffL)
    }

    /**
     * Each component is clamped into its bounds and written back into the array. The array then
     * runs the reverse path in place: Lab to LMS, cube, LMS to XYZ.
     */
    override fun toXyz(values: FloatArray): FloatArray {
        var l = values[0]
        if (l < intBitsToFloat(0)) {
            l = intBitsToFloat(0)
        }
        values[0] = if (l > intBitsToFloat(1065353216)) intBitsToFloat(1065353216) else l
        var a = values[1]
        if (a < intBitsToFloat(-1090519040)) {
            a = intBitsToFloat(-1090519040)
        }
        values[1] = if (a > intBitsToFloat(1056964608)) intBitsToFloat(1056964608) else a
        var b = values[2]
        if (b < intBitsToFloat(-1090519040)) {
            b = intBitsToFloat(-1090519040)
        }
        values[2] = if (b > intBitsToFloat(1056964608)) intBitsToFloat(1056964608) else b
        mul3x3Float3(labToLmsMatrix, values)
        values[0] = values[0] * values[0] * values[0]
        values[1] = values[1] * values[1] * values[1]
        values[2] = values[2] * values[2] * values[2]
        mul3x3Float3(lmsToLinearMatrix, values)
        return values
    }

    /**
     * Repeats toXy's clamping and LMS steps but keeps only the third row of the final matrix,
     * giving z. Together, toXy and toZ give the three outputs of toXyz without needing an array.
     */
    fun toZ(l: Float, a: Float, b: Float): Float {
        var l = l
        var a = a
        var b = b
        if (l < intBitsToFloat(0)) {
            l = intBitsToFloat(0)
        }
        if (l > intBitsToFloat(1065353216)) {
            l = intBitsToFloat(1065353216)
        }
        if (a < intBitsToFloat(-1090519040)) {
            a = intBitsToFloat(-1090519040)
        }
        if (a > intBitsToFloat(1056964608)) {
            a = intBitsToFloat(1056964608)
        }
        if (b < intBitsToFloat(-1090519040)) {
            b = intBitsToFloat(-1090519040)
        }
        if (b > intBitsToFloat(1056964608)) {
            b = intBitsToFloat(1056964608)
        }
        val lmsL = labToLmsMatrix[0] * l + labToLmsMatrix[3] * a + labToLmsMatrix[6] * b
        val lmsM = labToLmsMatrix[1] * l + labToLmsMatrix[4] * a + labToLmsMatrix[7] * b
        val lmsS = labToLmsMatrix[2] * l + labToLmsMatrix[5] * a + labToLmsMatrix[8] * b
        return lmsToLinearMatrix[2] * (lmsL * lmsL * lmsL) + lmsToLinearMatrix[5] * (lmsM * lmsM * lmsM) + lmsToLinearMatrix[8] * (lmsS * lmsS * lmsS)
    }

    /**
     * Runs fromXyz's forward path on separate scalars, without clamping. It then builds a Color
     * from the resulting L, a, b and alpha in the given colorSpace.
     */
    fun xyzaToColor(x: Float, y: Float, z: Float, alpha: Float, colorSpace: ColorSpace2): Color {
        val lmsL = linearToLmsMatrix[0] * x + linearToLmsMatrix[3] * y + linearToLmsMatrix[6] * z
        val lmsM = linearToLmsMatrix[1] * x + linearToLmsMatrix[4] * y + linearToLmsMatrix[7] * z
        val lmsS = linearToLmsMatrix[2] * x + linearToLmsMatrix[5] * y + linearToLmsMatrix[8] * z
        val rootL = fastCbrt(lmsL)
        val rootM = fastCbrt(lmsM)
        val rootS = fastCbrt(lmsS)
        val labL = lmsToLabMatrix[0] * rootL + lmsToLabMatrix[3] * rootM + lmsToLabMatrix[6] * rootS
        val labA = lmsToLabMatrix[1] * rootL + lmsToLabMatrix[4] * rootM + lmsToLabMatrix[7] * rootS
        val labB = lmsToLabMatrix[2] * rootL + lmsToLabMatrix[5] * rootM + lmsToLabMatrix[8] * rootS
        return Color(labL, labA, labB, alpha, colorSpace)
    }
}
