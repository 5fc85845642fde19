/*
 * Shared holders that wrap ProgressPreferences and ProgressCache in LazyValue, each built by its
 * own lambda.
 */
package unnamed

object CacheHolder {

    @JvmField
    val progressPreferences: LazyValue<ProgressPreferences> = LazyValue {
        ProgressPreferences()
    }

    @JvmField
    val progressCache: LazyValue<ProgressCache> = LazyValue {
        ProgressCache()
    }
}
