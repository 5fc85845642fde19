/*
 * Ignores which button was pressed, so any click clears the cache.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface

/** Dialog button that empties the app's content cache. */
class ClearCacheClickListener(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only the directory's contents are deleted, not the directory itself; an unreadable
        // listing deletes nothing, and failed deletions are ignored.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
