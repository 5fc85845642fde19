package flipboard.service;

import android.content.SharedPreferences;
import android.util.Pair;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimerTask;

import okhttp3.Headers;
import okhttp3.ResponseBody;
import okio.Okio;
import okio.Sink;
import retrofit2.Response;

import unnamed.ArrayBackedMap;
import unnamed.ConfigLoader;
import unnamed.HashUtils;
import unnamed.ItemFilter;
import unnamed.RxEventBus;
import unnamed.LocaleUtils;
import unnamed.Logger;
import unnamed.LoggingObserver;
import unnamed.PreferenceStore;

/**
 A resource distributed with the APK is cached in the file system.

 initCacheFile() checks to see if there is a cached copy for the current locale;
 if not, it uses the version in the APK.

 If a cache entry doesn't exist or is stale, it is fetched from the API
 server and cached on the local filesystem for the next use.
*/
public final class CachedResource {
    public static final Logger LOG;
    public static final ArrayBackedMap<String, String> bundledFiles;

    static {
        LOG = FlipboardManager.instance.log;
        bundledFiles = new ArrayBackedMap<>();
        bundledFiles.put("config.json", "config/config.json");
        bundledFiles.put("dynamicStrings.json", "config/dynamicStrings.json");
        bundledFiles.put("services.json", "config/services.json");
        // the v2 resource falls back to the unversioned bundled asset
        bundledFiles.put("briefing-category-map-v2.json", "briefing-category-map.json");
    }

    public interface ResourceListener {
        void onData(boolean isUpdate, byte[] bytes, String name);

        void onError2(String message);
    }

    public final String resourceName;
    public final RxEventBus<CachedResource> readySubject = new RxEventBus<>();

    public final ArrayList<ResourceListener> listeners;

    public boolean ready;
    public File cacheFile;
    public TimerTask refreshTimer;

    public CachedResource(String name) {
        listeners = new ArrayList<>();
        this.resourceName = name;
        initCacheFile();
    }

    // Async load
    public final void refresh(final boolean manual) {
        // First check to see if fetching is disabled
        FlipboardManager fm = FlipboardManager.instance;
        boolean alloffers = fm.getNetworkManager().isConnected();
        boolean offline = !fm.getNetworkManager().isOnline();
        final String resourceName = this.resourceName;

        // Calculate max age in milliseconds
        long maxAge = ConfigLoader.getConfig().getRefetchSectionsAndConfigJSONBackgroundDuration() * 1000L;
        if (maxAge <= 0) {
            maxAge = 3600000; // default to one hour
        }

        // raise the max age to at least 1 day when the settings ask for it
        if (fm.getNetworkManager().isOnDemand()) {
            final long ONE_DAY = 86400000;
            maxAge = Math.max(maxAge, ONE_DAY);
        }

        long cacheAge = System.currentTimeMillis() - cacheFile.lastModified();
        boolean stale = cacheAge >= maxAge;

        if (alloffers && !offline && (!ready || stale)) {
            Pair<String, String> cacheValues = cacheValidators();
            String ETag = cacheValues.first;
            String lastModifiedDate = cacheValues.second;

            FlipboardManager fm2 = FlipboardManager.instance;
            fm2.getApiClient().fetchResource(resourceName, ETag, lastModifiedDate)
                    .filter(new ItemFilter<Response<ResponseBody>>() {
                        @Override
                        public boolean test(Response<ResponseBody> result) {
                            // save new resource to the disk cache
                            boolean success = false;

                            int status = result.raw().code();
                            ResponseBody body = result.body();

                            Headers headers = result.raw().headers();
                            String key = resourceName;
                            File file = cacheFile;
                            File tmpFile = new File(file.toString() + ".new");

                            try {
                                if (status == 304) {
                                    file.setLastModified(System.currentTimeMillis());
                                } else if (status == 418) {
                                    String reason = headers.get("X-Flipboard-Reason");
                                    if (reason == null) {
                                        reason = "service down for maintenance";
                                    }
                                    throw new Error(reason);
                                } else if (status == 200 && body != null) {
                                    FileOutputStream os = new FileOutputStream(tmpFile, false);
                                    Sink bes = Okio.sink(os);
                                    try {
                                        body.source().readAll(bes);
                                    } finally {
                                        bes.close();
                                    }
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    if (!tmpFile.renameTo(file)) {
                                        throw new Error("couldn't rename " + tmpFile + " to " + file);
                                    }
                                    // remember the ETag/LastModified used to fetch the file
                                    SharedPreferences.Editor editor = PreferenceStore.preferences().edit();
                                    String lastModified = headers.get("Last-Modified");
                                    if (lastModified != null) {
                                        editor.putString("LastModified-" + key, lastModified);
                                    } else {
                                        editor.remove("LastModified-" + key);
                                    }
                                    String etag = headers.get("Etag");
                                    if (etag != null) {
                                        editor.putString("ETag-" + key, etag);
                                    } else {
                                        editor.remove("ETag-" + key);
                                    }
                                    editor.apply();
                                    success = true; // if it got to here, it succeeded
                                } else {
                                    String message;
                                    if (body != null) {
                                        message = "unexpected http response: " + body.toString();
                                    } else {
                                        message = "unexpected http response";
                                    }
                                    throw new Error(message);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                success = false;
                            } finally {
                                if (body != null) {
                                    body.close();
                                }
                            }
                            return success;
                        }
                    }).subscribe(new LoggingObserver<Response<ResponseBody>>() {
                        @Override
                        public void onError(Throwable e) {
                            LOG.info("failed to load %s: %s", new Object[]{resourceName, e.getMessage()});
                            scheduleRefresh(ready ? 60000 : 5000);
                        }

                        @Override
                        public void onNext(Response<ResponseBody> result) {
                            LOG.debug("%s: ready", new Object[]{resourceName});
                            notifyListeners(true);
                            setReady(true);
                            readySubject.subject.onNext(CachedResource.this);
                        }
                    });
        } else {
            if (manual) {
                LOG.info("not fetching %s: ready=%s", new Object[]{resourceName, ready, true});
                notifyListeners(false);
                setReady(true);
                readySubject.subject.onNext(this);
            }
        }
    }

    // Return ETag & lastModified from the appropriate preference, or nil
    public final Pair<String, String> cacheValidators() {
        String ETag = null;
        String lastModified = null;
        String ETagPreferenceName = "ETag-" + resourceName;
        String lastModifiedPreferenceName = "LastModified-" + resourceName;

        if (cacheFile.exists()) {
            ETag = PreferenceStore.preferences().getString(ETagPreferenceName, null);

            lastModified = PreferenceStore.preferences().getString(lastModifiedPreferenceName, null);
        }

        return new Pair<>(ETag, lastModified);
    }

    // Returns the data associated with this resource.
    // First looks in the download cache (which should be up to date)
    // If there is no current downloaded version, use the bundled copy
    // Returns null if it cannot read either version.
    public final byte[] readBytes() {
        Logger logger = LOG;
        String name = resourceName;
        InputStream in = null;
        try {
            // load appropriate copy of file
            if (cacheFile.exists()) {
                logger.info("Reading from downloaded version for " + name);
                in = new FileInputStream(cacheFile);
            } else {
                if (bundledFiles.containsKey(name)) {
                    logger.info("Reading bundled version for " + name);
                    in = FlipboardManager.instance.appContext.getAssets().open(bundledFiles.get(name));
                }
            }
            if (in != null) {
                byte[] b = new byte[in.available()];
                try {
                    DataInputStream ris = new DataInputStream(in);
                    ris.readFully(b);
                    return b;
                } finally {
                    in.close();
                }
            } else {
                // handle error
                logger.warning("failed to load %s", new Object[]{name});
                return null;
            }
        } catch (IOException e) {
            logger.warning("failed to load %s", new Object[]{name});
            return null;
        }
    }

    public final void notifyListeners(boolean isUpdate) {
        ArrayList<ResourceListener> localListeners = listeners;

        byte[] data = readBytes();

        String error = null;
        String name = resourceName;
        if (data == null) {
            error = "failed to load file: " + name;
        }

        try {
            // never throws; keeps the handler below legal
            if (false) {
                throw (IOException) null;
            }
            setReady(true);

            for (int i = localListeners.size() - 1; i >= 0; i--) {
                ResourceListener listener = localListeners.get(i);
                if (error != null) {
                    listener.onError2(error);
                } else {
                    listener.onData(isUpdate, data, name);
                }
            }
        } catch (IOException e) {
            Logger.main.warning("Removing local copy of remote %s: exception=%E", new Object[]{name, e});
            setReady(false);
            cacheFile.delete();
            scheduleRefresh(2000);
        }
    }

    public final void initCacheFile() {

        FlipboardManager fm = FlipboardManager.instance;

        String locale = LocaleUtils.getCurrentLocale();
        String langOnly = Locale.getDefault().getLanguage();

        String name = resourceName;

        FlipboardManager fmka = FlipboardManager.instance;

        String cacheKey = name + "-" + langOnly + "-" + locale + "-" + fmka.getApiClient().getServerId();
        String filename = HashUtils.hash(cacheKey, "SHA-1").concat("_1");

        cacheFile = new File(fm.cacheDirectory.getValue(), filename);

        setReady(cacheFile.exists() || bundledFiles.containsKey(name));
    }

    /** Schedule a resource request. */
    public final synchronized void scheduleRefresh(final long timeout) {
        if (!FlipboardManager.instance.getNetworkManager().isOnline()) {
            // offline
            return;
        }

        if (null == refreshTimer) {
            refreshTimer = new TimerTask() {
                @Override
                public void run() {
                    refresh(false);
                    synchronized (CachedResource.this) {
                        refreshTimer = null;
                    }
                }
            };

            FlipboardManager fm = FlipboardManager.instance;

            fm.timer.schedule(refreshTimer, timeout);
        }
    }

    public final synchronized void setReady(boolean ready) {
        if (this.ready != ready) {
            this.ready = ready;
            notifyAll();
        }
    }
}
