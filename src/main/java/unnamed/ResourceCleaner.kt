package unnamed

import androidx.collection.MutableObjectList
import androidx.collection.MutableScatterMap
import kotlinx.coroutines.DisposableHandle as Disposable

class ResourceCleaner : Disposable {
    var closed: Boolean = false
    var cleaning: Boolean = false
    var enabled: Boolean = true
    val entries = MutableScatterMap<Any, Any>()

    /**
     * Values may be a single Releasable or a list of them; anything else is skipped without
     * release.
     */
    override fun dispose() {
        // Releases every stored entry, also those grouped in lists, then empties the map.
        entries.forEachValue { v: Any ->
            when (v) {
                is MutableObjectList<*> -> v.forEach { p -> if (p is Releasable) p.release() }
                is Releasable -> v.release()
            }
        }
        entries.clear()
    }

    companion object {
        /** Lets go of shared memory once no activity is left: the image memory cache. */
        @JvmStatic
        fun cleanUp() {
            ImageLoader.instance().memoryCache?.clear()
        }
    }
}
