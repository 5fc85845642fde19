/*
 * Caches ImageVector entries by theme and resource id. Each entry sits behind a WeakReference, so
 * the map alone never keeps a vector alive, and a collected entry reads back as null.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference

class ImageVectorCache {

    /**
     * Pairs a vector with its configuration flags. Equality and hash cover both, so the same
     * vector with different flags counts as a different entry.
     */
    class ImageVectorEntry(val vector: ImageVector, val configFlags: Int) {
        override fun equals(other: Any?): Boolean {
            return other === this ||
                    (other is ImageVectorEntry &&
                            vector == other.vector &&
                            configFlags == other.configFlags)
        }

        override fun hashCode(): Int = vector.hashCode() * 31 + configFlags.hashCode()

        override fun toString(): String {
            return "ImageVectorEntry(imageVector=$vector, configFlags=$configFlags)"
        }
    }

    /**
     * Two keys match only when the themes are equal and the resource ids are the same.
     */
    class Key(val theme: Resources.Theme, val id: Int) {
        override fun equals(other: Any?): Boolean {
            if (other !is Key) return false
            return theme == other.theme && id == other.id
        }

        override fun hashCode(): Int {
            return theme.hashCode() * 31 + id.hashCode()
        }

        override fun toString(): String {
            return "Key(theme=$theme, id=$id)"
        }
    }

    val cache = HashMap<Key, WeakReference<ImageVectorEntry>>()

}
