/*
 * Runnable that does one of two jobs chosen by kind. Kind 0 takes a Context and, on API 33 or
 * newer, syncs app locales into the platform locale manager if the AppCompat locales metadata
 * service component is not yet enabled. It reads the current app locales through a live delegate's
 * locale service, and if that list is empty it pushes the locales read from local storage. It then
 * enables the component, so later runs skip the work. Kind 0 always ends by setting the
 * auto-store-checked flag. Any other kind passes the payload to a static method of
 * DTBAdMRAIDBannerController.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.amazon.device.ads.DTBAdMRAIDBannerController;

import java.lang.ref.WeakReference;

public final class LocaleSyncTask implements Runnable {
    public final int kind;
    public final Object payload;

    public LocaleSyncTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                Context context = (Context) payload;
                int SDK_INT = Build.VERSION.SDK_INT;
                if (SDK_INT >= 33) {
                    ComponentName val = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // A value of 1 is PackageManager.COMPONENT_ENABLED_STATE_ENABLED, so once the
                    // component has been enabled the sync is not repeated.
                    if (context.getPackageManager().getComponentEnabledSetting(val) != 1) {
                        LocaleListWrapper override;
                        found: {
                            if (SDK_INT >= 33) {
                                ObjectSet<WeakReference<LocaleDelegate>> delegates = LocaleDelegate.activeDelegates;
                                // Delegates are held weakly, so cleared references and delegates
                                // without a context are skipped. The first delegate that has a
                                // context decides the outcome: a non-null locale service supplies
                                // the list, and a null one ends the search with an empty list.
                                IndexBasedIterator iterator = delegates.new ElementIterator();
                                while (true) {
                                    Object localeService;
                                    if (iterator.hasNext()) {
                                        LocaleDelegate delegate = (LocaleDelegate) ((WeakReference) iterator.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context delegateContext = delegate.getContext();
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        localeService = delegateContext.getSystemService("locale");
                                    } else {
                                        localeService = null;
                                    }
                                    if (localeService != null) {
                                        LocaleList list = LocaleDelegate.LocaleManagerCalls.getLocales(localeService);
                                        override = new LocaleListWrapper(new PlatformLocaleList(list));
                                        break found;
                                    }
                                    break;
                                }
                                // Reached when the delegates are exhausted or the chosen delegate
                                // returned no locale service.
                                override = LocaleListWrapper.EMPTY;
                            } else {
                                override = LocaleDelegate.requestedLocales;
                                if (override == null) {
                                    override = LocaleListWrapper.EMPTY;
                                }
                            }
                        }
                        // Stored locales are applied only when the current app locale list is
                        // empty, so locales already set at the platform level win over stored
                        // ones.
                        if (override.impl.localeList.isEmpty()) {
                            String prefs = LocaleStorage.readStoredLocales(context);
                            Object listObject = context.getSystemService("locale");
                            if (listObject != null) {
                                LocaleDelegate.LocaleManagerCalls.setLocales(listObject, LocaleDelegate.LocaleListCalls.forLanguageTags(prefs));
                            }
                        }
                        // Enables the component with PackageManager.DONT_KILL_APP, which makes the
                        // enabled-state check above fail on later runs.
                        context.getPackageManager().setComponentEnabledSetting(val, 1, 1);
                    }
                }
                // Set on every kind-0 run, including below API 33 and when the component was
                // already enabled.
                LocaleDelegate.isAutoStoreChecked = true;
                return;
            default:
                DTBAdMRAIDBannerController.i((DTBAdMRAIDBannerController) payload);
                return;
        }
    }
}
