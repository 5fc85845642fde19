/*
 * Converts colors packed in longs from one color space to another. The base converter reads the
 * components, maps them to XYZ through target, can scale each axis, and re-encodes them through
 * output, with source as the result space. AdaptedColorConverter replaces that path for two RGB
 * spaces with one precomputed 3x3 matrix between the transfer functions. The companion works out
 * the spaces and the scale that the secondary constructor passes on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.Adaptation
import androidx.compose.ui.graphics.colorspace.ColorModel
import androidx.compose.ui.graphics.colorspace.ColorSpace as ColorSpace2
import androidx.compose.ui.graphics.colorspace.Illuminant
import androidx.compose.ui.graphics.colorspace.Rgb as RgbColorSpace
import androidx.compose.ui.graphics.colorspace.adapt
import androidx.compose.ui.graphics.colorspace.chromaticAdaptation
import androidx.compose.ui.graphics.colorspace.compare
import androidx.compose.ui.graphics.colorspace.inverse3x3
import androidx.compose.ui.graphics.colorspace.mul3x3

open class ColorConverter(val source: ColorSpace2, val target: ColorSpace2, val output: ColorSpace2, val scale: FloatArray?) {
    /**
     * dt2 becomes source, dt and dt2 pass through rgbOrSelf to become target and output, and
     * scaleFor may add per-axis factors.
     */
    constructor(dt: ColorSpace2, dt2: ColorSpace2, i: Int): this(dt2, rgbOrSelf(dt), rgbOrSelf(dt2), scaleFor(dt, dt2, i))

    open fun convert(l: Long): Long {
        val h = Color(l.toULong()).red
        val g = Color(l.toULong()).green
        val e = Color(l.toULong()).blue
        val d = Color(l.toULong()).alpha
        val dt = target
        val l3 = dt.toXy(h, g, e)
        // toXy packs the float bits of x into the high 32 bits and those of y into the low 32
        // bits, so the shift and the truncation unpack them.
        var v1 = Float.fromBits((l3 shr 0x20).toInt())
        var v2 = Float.fromBits(l3.toInt())
        var v3 = dt.toZ(h, g, e)
        val fArray = scale
        if (fArray != null) {
            v1 *= fArray[0]
            v2 *= fArray[1]
            v3 *= fArray[2]
        }
        return output.xyzaToColor(v1, v2, v3, d, source).value.toLong()
    }
    /**
     * The base fields receive target2 as source and output, source2 as target, and no scale; the
     * overriding convert reads source2, target2 and adaptation instead.
     */
    class AdaptedColorConverter(val source2: RgbColorSpace, val target2: RgbColorSpace): ColorConverter(
        target2, source2, target2, null) {
        val adaptation: FloatArray
        init {
            val adaptationMatrix = Adaptation.Bradford.transform
            val fArray: FloatArray
            val d = source2.whitePoint
            val i = source2.transform
            val d2 = target2.whitePoint
            val j = target2.inverseTransform
            // When the white points match, no adaptation is needed: the matrix takes linear source
            // RGB to XYZ and straight back into linear target RGB.
            if (compare(d, d2)) {
                fArray = mul3x3(j, i)
            }
            else {
                val fArray2 = d.toXyz()
                val fArray3 = d2.toXyz()
                val d3 = Illuminant.D50
                // Otherwise both sides meet in D50. Each transform is Bradford-adapted to D50
                // unless its white point already is D50, and the target side is inverted before
                // the product.
                val fArray4 = if (!compare(d, d3))
                    mul3x3(chromaticAdaptation(adaptationMatrix, fArray2, floatArrayOf(0.964212f, 1.0f, 0.825188f)), i)
                else i
                fArray = mul3x3(
                    if (!compare(d2, d3))
                        inverse3x3(mul3x3(chromaticAdaptation(adaptationMatrix, fArray3, floatArrayOf(0.964212f, 1.0f, 0.825188f)), target2.transform))
                    else j,
                    fArray4)
            }
            adaptation = fArray
        }

        override fun convert(l: Long): Long {
            val h = Color(l.toULong()).red
            val g = Color(l.toULong()).green
            val e = Color(l.toULong()).blue
            val d = Color(l.toULong()).alpha
            val dt = source2
            val p = dt.eotf
            // eotf turns the encoded components into linear values before the matrix is applied.
            val v1 = p(h.toDouble()).toFloat()
            val v2 = p(g.toDouble()).toFloat()
            val v3 = p(e.toDouble()).toFloat()
            val fArray = adaptation
            // 3x3 matrix stored column by column
            val f7 = fArray[3] * v2 + fArray[0] * v1
            val f8 = fArray[6] * v3 + f7
            val f9 = fArray[4] * v2 + fArray[1] * v1
            val f10 = fArray[7] * v3 + f9
            val f11 = fArray[5] * v2 + fArray[2] * v1
            val f72 = fArray[8] * v3 + f11
            val dt2 = target2
            // oetf re-encodes the mixed linear values for target2, and alpha passes through
            // unchanged.
            val v12 = dt2.oetf(f8.toDouble()).toFloat()
            val m = dt2.oetf
            val res = Color(v12, m(f10.toDouble()).toFloat(), m(f72.toDouble()).toFloat(), d, dt2).value.toLong()
            return res
        }
    }
    companion object {
        // 12884901888L is the packed id of the RGB color model
        private fun rgbOrSelf(c: ColorSpace2): ColorSpace2 {
            if (c.model == ColorModel.Rgb) {
                return c.adapt(Illuminant.D50)
            }
            return c
        }

        /**
         * Returns null unless i is 3 and exactly one of dt and dt2 is Rgb. Each factor divides
         * numerator XYZ by denominator XYZ on one axis. If dt is Rgb, that is its white point over
         * D50; if dt2 is Rgb, it is D50 over its white point. A white point with the same XYZ as
         * D50 gives factors of 1.
         */
        private fun scaleFor(dt: ColorSpace2, dt2: ColorSpace2, i: Int): FloatArray? {
            var res: FloatArray? = null
            if (i == 3) {
                var fArray = Illuminant.D50Xyz
                val l2 = dt.model == ColorModel.Rgb
                val b = dt2.model == ColorModel.Rgb
                if ((l2 && b) || (!l2 && !b)) {
                    res = null
                    return res
                }
                val whitePoint = ((if (!l2) dt2 else dt) as RgbColorSpace).whitePoint
                val fArray3 = if (l2) whitePoint.toXyz() else fArray
                if (b) {
                    fArray = whitePoint.toXyz()
                }
                res = floatArrayOf(fArray3[0] / fArray[0], fArray3[1] / fArray[1], fArray3[2] / fArray[2])
            }

            return res
        }
    }
}
