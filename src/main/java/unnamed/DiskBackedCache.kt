/*
 * Keeps values in two levels: an in-memory LruCache limited to 10 entries in front of a DiskCache.
 * Reads try memory first, fall back to disk and copy any hit into memory. Writes go to memory at
 * once and to disk on a background AsyncTask, while remove and clear act on both levels.
 */
package unnamed

import android.os.AsyncTask
import android.util.LruCache
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class DiskBackedCache(val diskCache: DiskCache) : KeyValueCache {

    private val memoryCache = LruCache<String, Any>(10)
    private val entries: Map<String, Any>

    init {
        // listFiles returns null when the directory cannot be listed, which leaves entries empty.
        val files = diskCache.directory.listFiles()
        entries = if (files == null) {
            emptyMap()
        } else {
            buildMap<String, Any> {
                files.forEach {
                    try {
                        // File names hold URL-encoded keys, decoded as UTF-8 before the stored
                        // file is read back through the serializer.
                        val entryKey = URLDecoder.decode(it.name, "UTF-8")
                        diskCache.put(diskCache.serializer.read(it, Any::class.java), entryKey)
                    } catch (e: UnsupportedEncodingException) {

                    }
                }
            }
        }
    }

    override fun <T> get(key: String, typeToken: TypeToken2<T>): T {
        var value: Any? = memoryCache.get(key)
        if (value == null) {
            value = diskCache.get(key, typeToken)
        }
        if (value != null) {
            memoryCache.put(key, value)
        }
        // A miss at both levels returns null cast to T.
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun put(value: Any, key: String) {
        // Memory is written first and synchronously, so a get right after put sees the value
        // before the disk write ends.
        memoryCache.put(key, value)
        object : AsyncTask<Void, Void, Void?>() {
            override fun doInBackground(vararg voids: Void): Void? {
                diskCache.put(value, key)
                return null
            }
        }.execute()
    }

    fun <T> getTyped(type: Class<T>, key: String) : T? {
        var value : Any? = memoryCache.get(key)
        if (value == null) {
            value = diskCache.getTyped(type, key)
        }
        if (value != null) {
            memoryCache.put(key, value)
        }
        @Suppress("UNCHECKED_CAST")
        return value as T?
    }


    override fun clear() {
        memoryCache.evictAll()
        diskCache.clear()
    }

    override fun remove(key: String) {
        memoryCache.remove(key)
        diskCache.remove(key)
    }
}
