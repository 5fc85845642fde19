/*
 * Runs one of several unrelated tasks chosen by kind. first and second are that task's two
 * arguments, cast to whatever types the chosen case expects. Any kind other than 0 to 5 falls to
 * the default web-view branch. kind and the argument types must therefore match, or run throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.util.Pair;
import android.webkit.WebView;

import java.util.ArrayList;

// Runs one of several small tasks, chosen by kind.
public final class TaskDispatcher2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskDispatcher2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0: {
                KitInitializer.Helper helper = null;
                helper.initialize((KitInitializer) first, (LongSparseArray) second);
                return;
            }
            case 1: {
                Context context = (Context) first;
                AppEventLogger appEventLogger = (AppEventLogger) second;
                Bundle bundle = new Bundle();
                // Parallel arrays: classNames[i] is probed, and if it loads, keys[i] is set to 1
                // in the bundle and bit i is set in the mask.
                String[] classNames = {"com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share",
                        "com.facebook.places.Places", "com.facebook.messenger.Messenger",
                        "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing",
                        "com.facebook.gamingservices.GamingServices", "com.facebook.all.All",
                        "com.android.billingclient.api.BillingClient",
                        "com.android.vending.billing.IInAppBillingService"};
                String[] keys = {"core_lib_included", "login_lib_included", "share_lib_included",
                        "places_lib_included", "messenger_lib_included", "applinks_lib_included",
                        "marketing_lib_included", "gamingservices_lib_included", "all_lib_included",
                        "billing_client_lib_included", "billing_service_lib_included"};
                int kits_bitmask = 0;
                // The bound 11 equals the length of both arrays. For example, if only the first
                // and third classes load, the mask is 0b101, which is 5.
                for (int i = 0; i < 11; i++) {
                    String className = classNames[i];
                    String key = keys[i];
                    try {
                        // A class that cannot be found leaves its key out of the bundle and its
                        // bit clear; the exception is swallowed.
                        Class.forName(className);
                        bundle.putInt(key, 1);
                        kits_bitmask |= (1 << i);
                    } catch (ClassNotFoundException ignored) {
                    }
                }
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
                // The event is logged only when the mask differs from the stored value, which
                // defaults to 0. With no classes present and nothing stored, nothing is written or
                // logged. A repeat run that finds the same classes also logs nothing.
                if (sharedPreferences.getInt("kitsBitmask", 0) != kits_bitmask) {
                    // apply writes the new mask asynchronously before the event is logged.
                    sharedPreferences.edit().putInt("kitsBitmask", kits_bitmask).apply();
                    appEventLogger.logEvent(bundle, "fb_sdk_initialize");
                }
                return;
            }
            case 2: {
                ArrayList<Pair<com.facebook.GraphRequest.Callback, com.facebook.GraphResponse>> callbackPairs = (ArrayList) first;
                com.facebook.GraphRequestBatch task = (com.facebook.GraphRequestBatch) second;
                // Every per-request callback finishes, in list order, before any batch callback is
                // told the batch is done.
                for (Pair<com.facebook.GraphRequest.Callback, com.facebook.GraphResponse> pair : callbackPairs) {
                    pair.first.onCompleted(pair.second);
                }
                for (com.facebook.GraphRequestBatch.Callback callback : task.getCallbacks()) {
                    callback.onBatchCompleted(task);
                }
                return;
            }
            case 3:
                ((HostActivityContext) first).deliver((SessionResult2) second);
                return;
            case 4: {
                SessionHolder holder = (SessionHolder) first;
                androidx.media3.session.l controller = (androidx.media3.session.l) second;
                // Acts only when the holder's state is a cancellation; otherwise the controller is
                // left untouched.
                if (holder.state instanceof BaseFuture.Cancellation) {
                    controller.k0();
                }
                return;
            }
            case 5: {
                androidx.media3.session.w holder = (androidx.media3.session.w) first;
                androidx.media3.session.u.e info = (androidx.media3.session.u.e) second;
                holder.g.G0(info, Integer.MIN_VALUE, 1, androidx.media3.session.b0.I0(new DefaultSessionResult()));
                return;
            }
            default: {
                WebViewHolder holder = (WebViewHolder) first;
                WebView webView = (WebView) second;
                // get may yield null, so the callback runs only while it is still present.
                WebViewCallback callback = holder.callbackRef.get();
                if (callback != null) {
                    callback.onWebView(webView);
                }
                return;
            }
        }
    }
}
