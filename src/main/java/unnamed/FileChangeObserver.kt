/*
 * Watches a path with FileObserver and the given event mask. It passes each event's path to every
 * registered listener. The listener list is copy-on-write, so listeners can be added or removed
 * while events are being delivered.
 */
package unnamed

import android.os.FileObserver
import java.util.concurrent.CopyOnWriteArrayList

class FileChangeObserver(path: String) : FileObserver(
	path, 128
) {
	val listeners: CopyOnWriteArrayList<(String?) -> Unit>

	init {
		this.listeners = CopyOnWriteArrayList<(String?) -> Unit>()
	}

	override fun onEvent(event: Int, path: String?) {
		for (listener in this.listeners) {
			listener(path)
		}
	}

	companion object {
		val LOCK: Any = Any()
		val observers: LinkedHashMap<String, FileChangeObserver> = LinkedHashMap()

	}
}
