/*
 * Builds the app's ConfigSetting once, keeps it in config and publishes each new value on
 * configSubject. The first getConfig call does this under lock and also subscribes ConfigReloader
 * to the config resource's ready stream, which later calls readConfig again and republishes.
 * readConfig reuses a processed copy on disk when the stored last-modified validator still
 * matches. Otherwise it parses the raw JSON, merges the device-idiom section into the top level,
 * mirrors some string flags into preferences and writes the processed copy back on an io thread.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import flipboard.model.ConfigSetting
import flipboard.service.CachedResource
import flipboard.service.FlipboardManager
import java.io.ByteArrayInputStream
import java.io.File
import com.google.gson.reflect.TypeToken

object ConfigLoader {

    /**
     * Null until the first getConfig call; ConfigReloader.accept also assigns it whenever a reload
     * parses.
     */
    @JvmField
    var config: ConfigSetting? = null

    @JvmField
    val configSubject = RxEventBus<ConfigSetting>()

    @JvmField
    val lock = Any()

    @JvmStatic
    fun getConfig(): ConfigSetting {
        synchronized(lock) {
            // If parsing fails, a default ConfigSetting is stored and a crash report is filed, so
            // later calls return that default rather than retrying.
            return config ?: run {
                val manager = FlipboardManager.instance
                val cachedResource = manager.getCachedResource("config.json",)
                // This subscription is made only on the call that finds config null, after which
                // every ready event of config.json is reparsed through ConfigReloader.
                cachedResource.readySubject.subject.doOnNext(ConfigReloader.instance).subscribe()
                readConfig(cachedResource)?.also {
                    config = it
                    configSubject.subject.onNext(it)
                } ?: ConfigSetting().also {
                    config = it
                    CrashReporter.report(null, IllegalStateException("Didn't have a valid config.json at launch"))
                }
            }
        }
    }

    @JvmStatic
    fun readConfig(cachedResource: CachedResource): ConfigSetting? {
        val cacheFilePath = cachedResource.cacheFile.absolutePath + "_processed"
        val cacheFile = File(cacheFilePath,)
        // The processed file is reused only if the resource's second validator equals the one
        // saved after the last write; a read that returns null falls through to a full parse.
        if (cachedResource.cacheValidators().second == PreferenceStore.preferences().getString("pref_key_config_json_last_modified_timestamp", null,)
            && cacheFile.exists()
        ) {
            JsonHelper.readFile(cacheFile, ConfigSetting::class.java,)?.let { return it }
        }
        val rawConfig = cachedResource.readBytes()
        // Null or unparsable JSON returns null, which makes getConfig fall back to its default.
        val mutableMap: MutableMap<String, Any> = try {
            JsonHelper.readStream(ByteArrayInputStream(rawConfig),
                                  object :
                TypeToken<MutableMap<String, Any>>() {},) ?: return null
        } catch (e: Exception) {
            return null
        }
        val isTablet = FlipboardManager.instance.isTablet()
        val idiomName = if (isTablet) "apad" else "aphone"
        // Example: on a tablet, keys under idioms.apad overwrite same-named top-level keys and
        // idioms is removed; if the idiom entry is absent, idioms stays in the map.
        if (mutableMap.containsKey("idioms")) {
            val idiomMap = mutableMap["idioms"] as Map<String, Any>
            if (idiomMap.containsKey(idiomName)) {
                mutableMap.putAll(idiomMap[idiomName] as Map<String, Any>,)
                mutableMap.remove("idioms")
            }
        }
        val configSetting = JsonHelper.fromJson(ConfigSetting::class.java,
                                                JsonHelper.toJson(mutableMap,),)
        if (configSetting != null) {
            val editor = PreferenceStore.preferences().edit()
            // Each flag field is read reflectively by name; a missing or non-string field stores
            // null under its preference key.
            ConfigSetting.stringConfigFlagsToSharedPrefMap.forEach { (flag, key) ->
                val value =
                    runCatching { ConfigSetting::class.java.getDeclaredField(flag).apply { isAccessible = true }.get(configSetting) }.getOrNull()
                editor.putString(key, value as? String,)
            }
            editor.apply()
                // The processed copy is written asynchronously, and the validator is saved only
                // after writeFile returns, so a failed write leaves the old timestamp in place.
                Observable.just(cacheFile)
                    .subscribeOn(Schedulers.io())
                    .doOnNext { file ->
                            JsonHelper.writeFile(configSetting, file,)
                            PreferenceStore.preferences().edit()
                                .putString("pref_key_config_json_last_modified_timestamp",
                                           cachedResource.cacheValidators().second,)
                                .apply()
                        }
                    .doOnError(ErrorLogger.instance,).subscribeQuietly()
        }
        return configSetting
    }
}
