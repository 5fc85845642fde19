/*
 * Opens cache sessions keyed by a signature built from a name plus a query string, and routes each
 * fetch through the shared store with a list of items. A plain session collects into its own list.
 * On finish, it records that list under its key in pendingByKey only if the list is not empty. An
 * indexed fetch reuses or creates the list stored under the key with "@index" appended.
 */
package unnamed

import java.util.ArrayList
import java.util.HashMap
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name

class SharedCacheFactory(
    val store: Store<Any, Any>,
    val pendingByKey: HashMap<MemberSignature, MutableList<Any>>,
    val scopeManager: ScopeManager,
    lookupDefinitions: HashMap<*, *>
) {
     fun openSession(vertex: Name, query: String): KeyedCacheSession {
        // For example, name "foo" with query "(I)V" gives the key "foo(I)V", and index 2 later
        // gives "foo(I)V@2".
        val signature = vertex.asString() + query
        val memberSignature = MemberSignature(signature)
        return KeyedCacheSession(memberSignature)
    }

    inner class KeyedCacheSession(key: MemberSignature) : CacheSession(key) {
        fun fetchIndexed(index: Int, classId: ClassId, cacheCriteria: FetchOptions): CacheFetch {
            val indexedKey = MemberSignature("${key.signature}@$index")
            val pendingMap = this@SharedCacheFactory.pendingByKey
            var list = pendingMap[indexedKey]
            if (list == null) {
                list = ArrayList()
                pendingMap[indexedKey] = list

            }
            return this@SharedCacheFactory.store.openCache(classId, cacheCriteria, list)
        }
    }


    open inner class CacheSession(val key: MemberSignature) : ScopeManager.Session {
        val items = ArrayList<Any>()
        override fun finish() {
            val pending = items
            if (!pending.isEmpty())
            this@SharedCacheFactory.pendingByKey[key] = pending

        }

        override fun fetch(castAttribute: ClassId, fetchCriteria: FetchOptions): ScopeManager.Result {
            val classId = castAttribute
            return this@SharedCacheFactory.store.openCache(classId, fetchCriteria,  items)
        }

    }

}
