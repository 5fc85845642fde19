/*
 * These tests cover three pieces: MutablePreferences (copy-on-store, removal on null, and content
 * equality), GridSpacingItemDecoration's per-item offsets, and CenterSnapHelper's choice of snap
 * view. GridParent feeds adapter positions and layout direction straight to the decoration, so no
 * adapter is needed. list() builds a real, measured and laid-out RecyclerView, so the snap helper
 * sees actual child bounds.
 */
package flipboard.lib

import android.app.Application
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.CenterSnapHelper
import unnamed.GridSpacingItemDecoration
import unnamed.MutablePreferences
import unnamed.TypedKeyMap

/** Rules of the AndroidX part: preference state, grid spacing and center snapping. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AndroidXRulesTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Each call returns a fresh, empty store, so no state is shared between assertions.
     */
    private fun prefs() = MutablePreferences(linkedMapOf(), false)

    @Test
    fun preferencesCopyStoredValuesAndRemoveOnNull() {
        val bytes = TypedKeyMap.Key<ByteArray>("bytes")
        val tags = TypedKeyMap.Key<Set<String>>("tags")
        val p = prefs()
        val raw = byteArrayOf(1, 2)
        p[bytes] = raw
        // Changing the caller's array after storing it must not reach the stored value.
        raw[0] = 9
        assertArrayEquals(byteArrayOf(1, 2), p.get(bytes))
        // The returned array is a copy too: writing into it leaves the stored entry at {1, 2}.
        p.get(bytes)!![1] = 9
        assertArrayEquals(byteArrayOf(1, 2), (p.entries()[bytes] as ByteArray))
        val set = mutableSetOf("a")
        p[tags] = set
        // Sets are copied on store as well, so adding "b" later isn't seen.
        set.add("b")
        assertEquals(setOf("a"), p.get(tags))
        // Storing null removes the key rather than keeping a null entry, so only "bytes" remains.
        p.putValue(tags, null)
        assertNull(p.get(tags))
        assertEquals(listOf("bytes"), p.entries().keys.map { it.name })
    }

    @Test
    fun preferencesCompareByteArraysByContentAndNeedEveryKey() {
        val a = TypedKeyMap.Key<Any>("a")
        val b = TypedKeyMap.Key<Any>("b")
        val c = TypedKeyMap.Key<Any>("c")
        val p1 = prefs().apply { this[a] = byteArrayOf(1, 2); this[b] = 3 }
        val p2 = prefs().apply { this[a] = byteArrayOf(1, 2); this[b] = 3 }
        // The two stores hold distinct array instances, so equality must compare byte contents,
        // and hashCode must agree.
        assertEquals(p1, p2)
        assertEquals(p1.hashCode(), p2.hashCode())
        assertEquals(prefs(), prefs())
        // The stores differ by array content, by key name, and by a missing key. Each of these
        // breaks equality.
        assertNotEquals(p1, prefs().apply { this[a] = byteArrayOf(1, 3); this[b] = 3 })
        assertNotEquals(p1, prefs().apply { this[a] = byteArrayOf(1, 2); this[c] = 3 })
        assertNotEquals(p1, prefs().apply { this[a] = byteArrayOf(1, 2) })
    }

    /** A parent whose adapter positions are the views' tags. */
    private class GridParent(rtl: Boolean) : RecyclerView(RuntimeEnvironment.getApplication()) {
        private val direction = if (rtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        /**
         * The position is read from the tag that offsets() sets on the view.
         */
        override fun getChildAdapterPosition(child: View) = child.tag as Int
        override fun getLayoutDirection() = direction
    }

    private fun offsets(parent: RecyclerView, position: Int): List<Int> {
        val out = Rect()
        val view = View(context).apply { tag = position }
        // Only left, top and right are returned; bottom is never checked.
        GridSpacingItemDecoration(context, 3).getItemOffsets(out, view, parent, RecyclerView.State())
        return listOf(out.left, out.top, out.right)
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun gridSpacingSplitsGapsAcrossSpansMirrorsForRtlAndPadsRowsAfterTheFirst() {
        fun grid(rtl: Boolean) = GridParent(rtl).apply {
            layoutManager = GridLayoutManager(context, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Position 0 fills all 3 columns, so positions 1–3 make up the second layout
                    // row, which is why they get a top gap.
                    override fun getSpanSize(position: Int) = if (position == 0) 3 else 1
                }
            }
        }
        val ltr = grid(false)
        // spacing is 2dp = 6px: a full-width header gets none, then columns get 0|4, 2|2, 4|0
        assertEquals(listOf(0, 0, 0), offsets(ltr, 0))
        assertEquals(listOf(0, 6, 4), offsets(ltr, 1))
        assertEquals(listOf(2, 6, 2), offsets(ltr, 2))
        assertEquals(listOf(4, 6, 0), offsets(ltr, 3))
        // In RTL, left and right swap, so the first column gets 4|0 instead of 0|4.
        assertEquals(listOf(4, 6, 0), offsets(grid(true), 1))
        // first-row items of a plain grid get no top gap
        val plain = GridParent(false).apply { layoutManager = GridLayoutManager(context, 3) }
        // With no header, position 2 is the last column of the first row: left 4, right 0, top 0.
        assertEquals(listOf(4, 0, 0), offsets(plain, 2))
        // Position 3 opens row two in the first column: 0|4, with the 6 px top gap.
        assertEquals(listOf(0, 6, 4), offsets(plain, 3))
    }

    /**
     * Builds a list 300 px wide with 10 children of equal height. It is measured and laid out
     * here, so children already have bounds when findSnapView runs.
     */
    private fun list(height: Int, childHeight: Int, paddingTop: Int = 0, clip: Boolean = true): RecyclerView {
        val rv = RecyclerView(context)
        rv.setPadding(0, paddingTop, 0, 0)
        rv.clipToPadding = clip
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 10
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, childHeight)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 300, height)
        return rv
    }

    @Test
    fun centerSnapPicksTheAcceptedChildNearestTheCenter() {
        // The predicate receives each child's adapter position. The result is the position of the
        // chosen view, or null.
        fun snap(rv: RecyclerView, accept: (Int) -> Boolean = { true }): Int? =
            CenterSnapHelper { accept(rv.getChildAdapterPosition(it)) }.findSnapView(rv.layoutManager!!)
                ?.let { rv.getChildAdapterPosition(it) }
        // children centred at 50, 150, 250 around a centre of 125
        val rv = list(250, 100)
        assertEquals(1, snap(rv))
        // Without child 1, child 0 (distance 75) beats child 2 (distance 125).
        assertEquals(0, snap(rv) { it != 1 })
        // When no child is accepted, the result is null.
        assertNull(snap(rv) { false })
        // a tie keeps the first child
        assertEquals(0, snap(list(200, 100)))
        // children centred at 130, 190, 250: clipToPadding off takes half the end (150), on takes
        // padding plus half the space (100 + 100)
        assertEquals(0, snap(list(300, 60, paddingTop = 100, clip = false)))
        // With clipping on, the centre is 100 + 200/2 = 200, giving distances 70, 10 and 50, so
        // child 1 wins. With clipping off, the centre is 150, the distances are 20, 40 and 100,
        // and child 0 wins.
        assertEquals(1, snap(list(300, 60, paddingTop = 100, clip = true)))
        val empty = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        // A list that was never given an adapter or laid out has no children, so there is nothing
        // to snap to.
        assertNull(CenterSnapHelper { true }.findSnapView(empty.layoutManager!!))
    }
}
