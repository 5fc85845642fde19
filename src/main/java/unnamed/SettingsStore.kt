/*
 * Keeps settings in one in-memory map guarded by the object's lock; add overwrites a key and
 * getTypedValue hands the value back only if its type matches the requested class, returning null
 * for absent keys.
 */
package unnamed

object SettingsStore {
    private val values = HashMap<String, Any>()

    fun getTypedValue(c: Class<*>, s: String): Any? {
        synchronized(this) {
            if (values.containsKey(s)) {
                values[s]?.let { obj ->
                    return if ((obj is Long && Long::class.javaPrimitiveType == c) || (obj is Float && Float::class.javaPrimitiveType == c) || (obj is Boolean && Boolean::class.javaPrimitiveType == c) || (obj is Int && Int::class.javaPrimitiveType == c) || (obj is String && String::class.java == c) || c == obj.javaClass) {
                        obj
                    } else {
                        throw IllegalArgumentException("Default and storage type are not same")
                    }
                }
            }
            return null
        }
    }

    fun add(value: Any, key: String) {
        synchronized(this) { values[key] = value }
    }
}
