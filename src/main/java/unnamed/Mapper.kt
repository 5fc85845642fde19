/*
 * Groups unrelated helpers. As a RequestFunction, apply keeps only the categories of a
 * SearchResultStream that hold at least one search result item, and returns an empty list when the
 * stream is null. The companion paints a MultiParagraph one paragraph after another, finds the JVM
 * class erasure of a type, and converts an unsigned long to a double.
 */
package unnamed

import flipboard.model.SearchResultCategory
import flipboard.model.SearchResultItem
import flipboard.model.SearchResultStream
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.jvm.internal.Reflection

class Mapper : RequestFunction {

    companion object {
        @JvmField
        val INSTANCE = Mapper()

        fun drawChildren(
            vn: MultiParagraph,
            ag: DrawCanvas,
            b: PaintPainter,
            f: Float,
            ffb: TextShadow?,
            f9c: TextDecorationLine?,
            j: DrawStyleSpec?,
        ) {
            val h = vn.paragraphInfos
            var i = 0
            val size = h.size
            // Each paragraph is painted and the canvas then moved down by that paragraph's height,
            // so the next one starts below it. The moves are not undone, so the canvas ends
            // shifted by the total height.
            while (i < size) {
                val ji = h[i]
                ji.paragraph.paint(ag, b, f, ffb, f9c, j)
                ag.translate(
                    dx = 0.0f,
                    dy = ji.paragraph.height,
                )

                i += 1
            }
        }
        fun jvmErasure(x: KType): KClass<*> {
            if (x is KClass<*>) {
                return x
            }

            // For a type parameter, the first upper bound whose class is neither an interface nor
            // an annotation class is used. Failing that, the first bound is used, and with no
            // bounds at all the result is Any.
            if (x is TypeParameterDescriptor) {
                val upperBounds = x.upperBounds

                var o: FeedSource? = null
                for (o1 in upperBounds) {
                    val x1 = o1.getHeader()
                    val t = x1 as? ClassDescriptor2
                    if (t != null && t.kind != ClassKind2.INTERFACE && t.kind != ClassKind2.ANNOTATION_CLASS) {
                        o = o1

                        break
                    }
                }
                var a = o
                if (a == null) {
                    a = upperBounds.firstOrNull()
                }
                if (a != null) {
                    return projectionErasure(a)
                } else {
                    return Reflection.factory.createKotlinClass(Any::class.java)
                }
            }

            KClassifiers2.fail(
                x, "Cannot calculate JVM erasure for type: ")
            return null!!
        }


        fun projectionErasure(a: FeedSource): KClass<*> {
            val x = a.getHeader()
            if (x != null) {
                return jvmErasure(x)
            }

            KClassifiers2.fail(
                a, "Cannot calculate JVM erasure for type: ")
            return null!!
        }

        // Converts [l], read as an unsigned value, to a double.
        fun toUnitDouble(l: Long): Double {
            // The high and low parts are converted separately, so the sign bit counts as 2^63
            // rather than as negative. For example, 4096 gives 2 * 2048 + 0 = 4096.0.
            return ((l ushr 11).toDouble()) * 2048.0 + (l and 2047L).toDouble()
        }
    }

    override fun apply(o: Any): Any {
        val stream = o as SearchResultStream
        val stream1 = stream.stream
        if (stream1 != null) {
            val list = ArrayList<SearchResultCategory>()
            for (o1 in stream1) {
                val searchResultItems: List<SearchResultItem>? = o1.searchResultItems
                if (searchResultItems != null && !searchResultItems.isEmpty()) {
                    list.add(o1)
                }
            }
            return list
        }
        return EmptyList.INSTANCE
    }
}
