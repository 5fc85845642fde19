/*
 * Holds process-wide state shared by delegate instances: a serial executor, locale bookkeeping,
 * and a weakly referenced registry of active delegates. The abstract methods form the per-delegate
 * contract, while the static parts are used without an instance. The registry is guarded by
 * activeDelegatesLock and pruned by removeActivatedDelegate, which also drops references whose
 * delegate has been collected. isAutoStoreLocalesEnabled reads service metadata once and caches
 * the answer in autoStoreLocales. The small nested helpers wrap platform locale calls so that
 * callers can pass the locale manager as a plain Object.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.LocaleList;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public abstract class AppDelegate {

    /**
     * Runs each task on a newly started thread, with no pooling and no limit on how many threads
     * run at once.
     */
    public static final class ThreadPerTaskExecutor implements Executor {
        @Override
        public final void execute(Runnable r) {
            new Thread(r).start();
        }
    }

    /**
     * Queues tasks and hands them to the wrapped executor one at a time. active holds the task in
     * flight, and null means nothing is running, so the next execute call starts the queue.
     */
    public static final class SerialExecutor implements Executor {
        public final Object lock;
        public final ArrayDeque<Runnable> tasks;
        public final ThreadPerTaskExecutor executor;
        public Runnable active;

        public SerialExecutor(ThreadPerTaskExecutor executor) {
            this.lock = new Object();
            this.tasks = new ArrayDeque();
            this.executor = executor;
        }

        /**
         * Takes the head of the queue under the lock and starts it. On an empty queue active
         * becomes null, which lets the next execute call restart the chain.
         */
        public final void scheduleNext() {
            synchronized (this.lock) {
                this.active = (Runnable) this.tasks.poll();
                Runnable r = this.active;
                if (r != null) {
                    this.executor.execute(r);
                }

            }
        }

        /**
         * Wraps the task in a TaskRunnable that carries this executor. The queue is started only
         * when nothing is active, so a task added while another runs stays queued.
         */
        @Override
        public final void execute(Runnable r) {
            synchronized (this.lock) {
                this.tasks.add(new TaskRunnable(0, this, r));
                if (this.active == null) {
                    this.scheduleNext();
                }

            }
        }
    }

    public static final class LocaleListForTags {
        public static LocaleList forLanguageTags(String tags) {
            return LocaleList.forLanguageTags(tags);
        }
    }

    /**
     * Casts the Object argument to LocaleManager, so passing any other type throws
     * ClassCastException.
     */
    public static final class LocaleManagerHelper {
        public static LocaleList getApplicationLocales2(Object localeManager) {
            return ((LocaleManager) localeManager).getApplicationLocales();
        }

        public static void setApplicationLocales2(Object localeManager, LocaleList locales) {
            ((LocaleManager) localeManager).setApplicationLocales(locales);
        }
    }
    /**
     * The answer is computed on the first call and the cached autoStoreLocales is returned after
     * that, so metadata changes made later are not seen.
     */
    public static boolean isAutoStoreLocalesEnabled(Context context) {
        if (autoStoreLocales == null) {
            try {
                int defaultFlags = LocalesMetadataService.defaultFlags;
                // The helper's flags are combined with 0x80 before the service lookup.
                int flags = LocalesMetadataService.FlagsHelper.getFlags() | 0x80;
                BaseBundle metaData = context.getPackageManager()
                        .getServiceInfo(new ComponentName(context, LocalesMetadataService.class), flags).metaData;
                // A service with no metadata bundle counts as disabled, and a bundle without the
                // key gives false from getBoolean.
                if (metaData != null) {
                    autoStoreLocales = metaData.getBoolean("autoStoreLocales");
                } else {
                    autoStoreLocales = Boolean.FALSE;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing service is not treated as an error: it is logged at debug level and
                // counted as disabled.
                Log.d("AppCompatDelegate", "Checking for metadata for AppLocalesMetadataHolderService : Service not found");
                autoStoreLocales = Boolean.FALSE;
            }
        }

        return autoStoreLocales;
    }
    public static final SerialExecutor SERIAL_EXECUTOR = new SerialExecutor(new ThreadPerTaskExecutor());

    /**
     * Static sentinel value. getLocalNightMode below returns the same number and does not read
     * this field.
     */
    public static int localNightMode = -100;

    /**
     * Weak references let registered delegates be garbage collected. Cleared references stay in
     * the set until removeActivatedDelegate sweeps them.
     */
    public static final HashArraySet<WeakReference<AppDelegate>> activeDelegates;

    public static final Object activeDelegatesLock;

    public static final Object localeLock;
    public static AppLocales requestedLocales;
    public static AppLocales storedLocales;
    public static Boolean autoStoreLocales;
    public static boolean localesStored;

    static {
        activeDelegates = new HashArraySet(0);
        activeDelegatesLock = new Object();
        requestedLocales = null;
        storedLocales = null;
        autoStoreLocales = null;
        localesStored = false;
        localeLock = new Object();
    }
    public abstract <T extends View> T findViewById(int id);

    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onPostResume();

    public abstract void onDestroy();

    public int getLocalNightMode() {
        return -100;
    }

    public abstract void setTitle(CharSequence title);

    public abstract void setContentView(int resId);

    public abstract void setContentView(View view);

    public abstract void setContentView(View view, ViewGroup.LayoutParams params);

    public Context getContext() {
        return null;
    }

    public abstract void addContentView(View view, ViewGroup.LayoutParams params);

    public abstract void invalidateOptionsMenu();

    public abstract boolean requestWindowFeature(int featureId);

    public abstract boolean applyDayNight();

    /**
     * Walks the whole set under the lock and removes every entry that points to the given delegate
     * or whose referent has been cleared. One call therefore also clears out collected delegates.
     */
    public static void removeActivatedDelegate(AppDelegate delegate) {
        synchronized (activeDelegatesLock) {
            HashArraySet<WeakReference<AppDelegate>> delegates = activeDelegates;
            IndexIterator iterator = delegates.new ElementIterator();

            while (iterator.hasNext()) {
                WeakReference reference = (WeakReference) iterator.next();
                AppDelegate current = (AppDelegate) reference.get();
                if (current == delegate || current == null) {
                    iterator.remove();
                }
            }

        }
    }

  }
