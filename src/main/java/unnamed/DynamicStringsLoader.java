/*
 * Loads the dynamic strings map for the current locale and stores it in the manager's
 * dynamicStrings. Unless a reload is forced, it first tries a per-locale cache file derived from
 * the cached resource's file. Otherwise it parses the bundled JSON of all languages and picks the
 * locale tag, then the bare language, then English, then an empty map. The chosen map is handed to
 * a DynamicStringsWriter for that same per-locale file. Exceptions are logged and reported, and
 * one raised before the assignment leaves dynamicStrings unchanged.
 */
package unnamed;

import kotlin.Unit;
import android.util.Log;

import flipboard.service.CachedResource;
import flipboard.service.DynamicStringsMapType;
import flipboard.service.DynamicStringsWriter;
import flipboard.service.FlipboardManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.Map;
import kotlin.jvm.functions.Function0;

public final class DynamicStringsLoader implements Function0 {
    public final FlipboardManager manager;
    public final String key;
    public final boolean forceReload;
    public final byte[] dynamicStringsJson;

    public DynamicStringsLoader(FlipboardManager manager, String key, boolean forceReload, byte[] dynamicStringsJson) {
        this.manager = manager;
        this.key = key;
        this.forceReload = forceReload;
        this.dynamicStringsJson = dynamicStringsJson;
    }

    @Override
    public final Object invoke() {
        FlipboardManager manager = this.manager;
        try {
            // Start time for the duration that is logged at the end.
            long startTime = System.currentTimeMillis();
            String localeTag = LocaleUtils.getCurrentLocale();
            String language = Locale.getDefault().getLanguage();
            // The key must map to a cached resource. A missing entry fails on the next line and is
            // handled by the outer catch.
            CachedResource resource = manager.cachedResources.get(key);
            // The locale tag is appended straight onto the cache path with no separator, which
            // gives one cache file per locale next to the resource's own file.
            String path = resource.cacheFile.getAbsolutePath() + localeTag;
            File file = new File(path);
            DynamicStringsMapType mapType = new DynamicStringsMapType();
            Map map;
            // forceReload skips the cache even when the per-locale file exists, so the full JSON
            // is parsed and handed to the writer.
            if (!forceReload && file.exists()) {
                Logger log = manager.log;
                if (log.enabled) {
                    Log.i(log == Logger.main ? Logger.TAG : Logger.TAG + ": " + log.name, "Only loading the relevant language");
                }
                FileInputStream stream = new FileInputStream(file);
                try {
                    // Only ArrayIndexOutOfBoundsException is handled here. Other read failures
                    // reach the outer catch.
                    map = JsonHelper.readStream(stream, mapType);
                } catch (ArrayIndexOutOfBoundsException e) {
                    // The cached file is corrupt; drop it and fall back to the bundled strings.
                    CrashReporter.report(null, e);
                    file.delete();
                    map = null;
                }
            } else {
                map = null;
            }
            // Reached on a forced reload, a missing or corrupt cache file, or a cached read that
            // returned null.
            if (map == null) {
                Logger log = manager.log;
                if (log.enabled) {
                    Log.i(log == Logger.main ? Logger.TAG : Logger.TAG + ": " + log.name, "Have to load all languages this time");
                }
                Map allLanguages = JsonHelper.readStream(new ByteArrayInputStream(dynamicStringsJson), mapType);
                if (allLanguages != null) {
                    // Lookup goes from most to least specific: the exact locale tag, then the
                    // language from Locale.getDefault(), then "en".
                    if (allLanguages.containsKey(localeTag)) {
                        map = (Map) allLanguages.get(localeTag);
                    } else if (allLanguages.containsKey(language)) {
                        map = (Map) allLanguages.get(language);
                    } else if (allLanguages.containsKey("en")) {
                        map = (Map) allLanguages.get("en");
                    } else {
                        if (Logger.main.enabled) {
                            Log.w(Logger.TAG, "unable to find dynamic strings for " + language + ": keys=" + allLanguages.keySet());
                        }
                        // No usable language was found, so an empty map is used instead of null.
                        map = new ArrayBackedMap<>();
                    }
                    // Runs for every map chosen from the bundled JSON, including the empty
                    // fallback, with the per-locale file as its target.
                    new DynamicStringsWriter(map, file).start();
                } else {
                    // Bundled JSON that parses to null leaves map null, and null is then stored in
                    // dynamicStrings.
                    map = null;
                }
            }
            manager.dynamicStrings = map;
            Logger log = manager.log;
            if (log.enabled) {
                Log.d(log == Logger.main ? Logger.TAG : Logger.TAG + ": " + log.name,
                        "Loading strings took " + (System.currentTimeMillis() - startTime) + " ms");
            }
        } catch (Exception e) {
            Logger log = manager.log;
            if (log.enabled) {
                Log.w(log == Logger.main ? Logger.TAG : Strings.concat(Logger.TAG, ": ", log.name), "failed to parse dynamicStrings.json", e);
            }
            CrashReporter.report(null, e);
        }
        return Unit.INSTANCE;
    }
}
