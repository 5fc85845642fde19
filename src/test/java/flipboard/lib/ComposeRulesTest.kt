/*
 * Unit tests, run under Robolectric, for a box measure policy, draggable anchors, a bias
 * alignment, a percentage corner size and a letter tile drawable. A fake MeasureScope and a
 * fixed-size Child stand in for the layout system. Child records the constraints it was measured
 * with and the offset it was placed at. The measure helper runs the policy with centred alignment
 * under one fixed set of constraints. It places the children straight away, so the tests can read
 * both recordings.
 */
package flipboard.lib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.shapes.RectShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.BiasAbsoluteAlignment
import unnamed.BoxMeasurePolicy
import unnamed.LetterTileDrawable
import unnamed.MapDraggableAnchors
import unnamed.PercentageCornerSize

/** Rules of the Compose layout, gesture, shape and tile-drawing code that the app builds on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposeRulesTest {
    /**
     * Density and font scale of 1 make pixels and dp equal, and the direction is left to right, so
     * offsets below can be read directly.
     */
    private val scope = object : MeasureScope {
        override val density = 1f
        override val fontScale = 1f
        override val layoutDirection = LayoutDirection.Ltr
    }

    /**
     * A measurable of fixed size w by h. It keeps the last constraints passed to measure and the
     * position passed to placeAt, and it reports no parent data.
     */
    private class Child(val w: Int, val h: Int) : Measurable {
        var got: Constraints? = null
        var placedAt: IntOffset? = null
        override val parentData: Any? get() = null
        override fun measure(constraints: Constraints): Placeable {
            got = constraints
            // The measured size is set in init, so the policy reads w by h as the child's size
            // whatever constraints it passed. placeAt ignores zIndex and the layer block.
            return object : Placeable() {
                init { measuredSize = IntSize(w, h) }
                override fun get(alignmentLine: AlignmentLine) = AlignmentLine.Unspecified
                override fun placeAt(position: IntOffset, zIndex: Float, layerBlock: (GraphicsLayerScope.() -> Unit)?) {
                    placedAt = position
                }
            }
        }
        /**
         * All intrinsic sizes are fixed and do not depend on the other dimension.
         */
        override fun minIntrinsicWidth(height: Int) = w
        override fun maxIntrinsicWidth(height: Int) = w
        override fun minIntrinsicHeight(width: Int) = h
        override fun maxIntrinsicHeight(width: Int) = h
    }

    /**
     * A box of at least 40 by 30 and at most 200 by 100. The sizes and centring offsets below
     * follow from these bounds.
     */
    private val constraints = Constraints(minWidth = 40, maxWidth = 200, minHeight = 30, maxHeight = 100)

    /**
     * Placement only happens when the measure result's placeChildren runs. Without the call in
     * also, placedAt would stay null.
     */
    private fun measure(propagate: Boolean, vararg children: Child) =
        with(BoxMeasurePolicy(Alignment.Center, propagate)) { scope.measure(children.toList(), constraints) }
            .also { it.placeChildren() }

    @Test
    fun boxTakesTheLargestChildSizeButAtLeastTheMinimumAndPassesMinimumsOnlyWhenAsked() {
        // With no children the box falls back to the minimum size, 40 by 30.
        val empty = measure(false)
        assertEquals(40 to 30, empty.width to empty.height)

        val small = Child(20, 10)
        // A 20 by 10 child is below the minimum, so the box stays 40 by 30. Centring gives
        // (40-20)/2 = 10 and (30-10)/2 = 10.
        val one = measure(false, small)
        assertEquals(40 to 30, one.width to one.height)
        // With propagation off, the minimums are dropped and the child may measure anywhere from 0
        // up to 200 by 100.
        assertEquals(Constraints(maxWidth = 200, maxHeight = 100), small.got)
        assertEquals(IntOffset(10, 10), small.placedAt)
        // With propagation on, the child gets the parent constraints unchanged, minimums included.
        measure(true, small)
        assertEquals(constraints, small.got)

        // Width and height grow independently; every child is placed in the final box size.
        val wide = Child(60, 10)
        val tall = Child(20, 50)
        // The box takes the widest width, 60, and the tallest height, 50. The wide child lands at
        // (0, (50-10)/2 = 20) and the tall one at ((60-20)/2 = 20, 0).
        val two = measure(false, wide, tall)
        assertEquals(60 to 50, two.width to two.height)
        assertEquals(IntOffset(0, 20), wide.placedAt)
        assertEquals(IntOffset(20, 0), tall.placedAt)
    }

    @Test
    fun draggableAnchorsPickTheNearestAnchorOnTheAskedSideOrOverall() {
        // The anchors are kept in insertion order, A at 0 then B at 100. That order decides ties
        // and fallbacks below.
        val anchors = MapDraggableAnchors(linkedMapOf("A" to 0f, "B" to 100f))
        // The boolean picks the side. True looks at anchors at or above the position, so B at 100
        // wins from 40. False looks below, so A at 0 wins from 40, and B at 100 wins from 150.
        assertEquals("B", anchors.store(40f, true))
        assertEquals("A", anchors.store(40f, false))
        assertEquals("B", anchors.store(150f, false))
        // No anchor on the asked side: all are infinitely far, so the first one wins.
        assertEquals("A", anchors.store(150f, true))
        // Without a side, the nearest anchor wins: from 70, B is 30 away and A is 70 away.
        assertEquals("B", anchors.storeFromPosition(70f))
        assertEquals("A", anchors.storeFromPosition(50f)) // a tie keeps the earlier anchor
        // The bounds are the smallest and largest anchor positions, and an unknown key gives NaN.
        // The float assertEquals treats NaN as equal to NaN.
        assertEquals(0f, anchors.getMinPosition(), 0f)
        assertEquals(100f, anchors.maxPosition, 0f)
        assertEquals(Float.NaN, anchors.getPosition("Z"), 0f)

        // A lone anchor below the position is still returned for the upward side, through the same
        // first-anchor fallback.
        assertEquals("X", MapDraggableAnchors(mapOf("X" to 10f)).store(50f, true))
        // An empty map has no anchor to return, so both lookups give null and the minimum position
        // is NaN.
        val none = MapDraggableAnchors(emptyMap<String, Float>())
        assertNull(none.store(0f, true))
        assertNull(none.storeFromPosition(0f))
        assertEquals(Float.NaN, none.getMinPosition(), 0f)
    }

    @Test
    fun biasAlignmentSpreadsLeftOverWidthByBiasAndKeepsTheTopEdge() {
        // Wraps BiasAbsoluteAlignment.align so each case only states its bias, sizes and
        // direction.
        fun align(bias: Float, size: IntSize, space: IntSize, dir: LayoutDirection = LayoutDirection.Ltr) =
            BiasAbsoluteAlignment(bias).align(size, space, dir)
        val size = IntSize(100, 20)
        val space = IntSize(300, 80)
        // The leftover width is 300-100 = 200, and x = 200/2 * (1 + bias) gives 0, 100 and 200. y
        // stays 0 although 60 of height is left over.
        assertEquals(IntOffset(0, 0), align(-1f, size, space))
        assertEquals(IntOffset(100, 0), align(0f, size, space))
        assertEquals(IntOffset(200, 0), align(1f, size, space))
        // With bias -1 under right-to-left the result is still the left edge.
        assertEquals(IntOffset(0, 0), align(-1f, size, space, LayoutDirection.Rtl)) // absolute: no mirroring
        // The leftover width is 201-100 = 101, and 101/2 * (1 + 0.5) = 75.75, which becomes 76.
        assertEquals(IntOffset(76, 0), align(0.5f, size, IntSize(201, 80))) // 50.5 * 1.5 rounds up
        // A child larger than the space goes to a negative x without disturbing y.
        assertEquals(IntOffset(-100, 0), align(0f, space, size))
    }

    @Test
    fun percentageCornerIsAShareOfTheShorterSideWithinZeroToHundred() {
        // Density 2 is passed in, but every result below is a plain share of the shorter side, 80:
        // 25% gives 20, 100% gives 80 and 0% gives 0.
        val density = Density(2f)
        assertEquals(20f, PercentageCornerSize(25f).toPx(Size(120f, 80f), density), 0f)
        assertEquals(80f, PercentageCornerSize(100f).toPx(Size(120f, 80f), density), 0f)
        assertEquals(0f, PercentageCornerSize(0f).toPx(Size(120f, 80f), density), 0f)
        // Percentages outside 0 to 100 are refused in the constructor with this exact message.
        // 100.5 is just past the upper bound.
        for (bad in listOf(-1f, 100.5f)) {
            val e = assertThrows(IllegalArgumentException::class.java) { PercentageCornerSize(bad) }
            assertEquals("The percent should be in the range of [0, 100]", e.message)
        }
    }

    @Test
    fun letterTileFillsWithItsColourAndSizesTheLetterFromTheTile() {
        // Builds a tile with the letter A, a fill colour, an intrinsic width and height, a
        // rectangle shape and a text size, where -1 leaves a value unset. It then draws the tile
        // at 48 by 40 bounds, because the text size checked below is only settled during draw.
        fun tile(w: Int, h: Int, textSize: Int) = LetterTileDrawable(LetterTileDrawable.Builder().apply {
            text = "A"; color = 0xFF336699.toInt(); width = w; height = h; shape = RectShape(); this.textSize = textSize
        }).also {
            it.setBounds(0, 0, 48, 40)
            it.draw(Canvas(Bitmap.createBitmap(48, 40, Bitmap.Config.ARGB_8888)))
        }
        // With nothing set, the shorter side of the 48 by 40 bounds is 40, and half of it gives
        // 20.
        val auto = tile(-1, -1, -1) // as the app's avatars: half the shorter side of the bounds
        assertEquals(20f, auto.paint.textSize, 0f)
        // getPaint() is the fill paint carrying the tile colour. The paint field read elsewhere is
        // a separate text paint, drawn white.
        assertEquals(0xFF336699.toInt(), auto.getPaint().color)
        assertEquals(Color.WHITE, auto.paint.color)
        // An intrinsic size of 30 by 60 has a shorter side of 30, so the text is 15 even though
        // the bounds are 48 by 40.
        assertEquals(15f, tile(30, 60, -1).paint.textSize, 0f) // intrinsic size wins over the bounds
        // An explicit text size of 14 is used as given.
        assertEquals(14f, tile(-1, -1, 14).paint.textSize, 0f)
    }
}
