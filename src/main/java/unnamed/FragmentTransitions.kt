package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.transition.FragmentTransitionSupport

object FragmentTransitions {
    @JvmField
    val noOpImpl: NoOpImpl = NoOpImpl()

    /**
     * Null means no transition implementation is available, and callers must handle it.
     */
    @JvmField
    val impl: FragmentTransitionBridge? = try {
        // Created reflectively; stays null if that fails.
        FragmentTransitionSupport::class.java.getDeclaredConstructor().newInstance() as FragmentTransitionBridge
    } catch (e: Exception) {
        null
    }

    /**
     * @param inFragment   An in-progress Fragment.
     * @param outFragment  An in-progress Fragment.
     * @param isPop        True if the pop direction is being used.
     * @param sharedElements Shared element names mapped to their views.
     */
    @JvmStatic
    fun prepareSharedElements(
        inFragment: Fragment,
        outFragment: Fragment,
        isPop: Boolean,
        sharedElements: ArrayBackedMap<String, View>
    ) {
        // On pop the out fragment's enter callback is used; otherwise the in fragment's.
        val callback = if (isPop) outFragment.enterTransitionCallback
        else inFragment.enterTransitionCallback
        if (callback != null) {
            // Views and names are gathered in the same entry order, so index i of each list
            // belongs to the same entry.
            val views = ArrayList<View>(sharedElements.entryCount)
            for ((_, value) in sharedElements.entries) {
                views.add(value)

            }
            val names = ArrayList<String>(sharedElements.entryCount)
            for (entry in sharedElements.entries) {
                names.add(entry.key)

            }
        }
    }

    /**
     * Finds the first key whose value equals [value].
     *
     * @param map The map to search.
     * @param value The value to find
     * @return The first found key, or null if not found.
     */
    @JvmStatic
    fun findKeyForValue(map: ArrayBackedMap<String, String>, value: String,): String? {
        // Scans every entry; O(n) per lookup, and when several keys share a value, "first" follows
        // the map's entry order.
        val matching = map.filter { (_, mapValue) ->
            mapValue == value
        }
        return matching.map { it.key }.firstOrNull()
    }

    /**
     * Sets [visibility] on all the views in [views].
     *
     * @param views A list of views of Fragments being transitioned.
     */
    @JvmStatic
    fun setVisibility2(visibility: Int, views: ArrayList<View>,) {
        for (i in views.indices) {
            views[i].visibility = visibility
        }
    }

}
