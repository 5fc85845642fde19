/*
 * Runs a purchase sync against the shared billing client. The app context comes from the Facebook
 * SDK, each pass hands its purchase list to the purchase tracker, and the last argument to
 * logPurchases marks the subscription pass.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class SubscriptionSyncTask implements Runnable {
    // Logs in-app purchases first, then subscriptions, unless the reader has been disabled after a crash.
    @Override
    public final void run() {
        Context context = com.facebook.FacebookSdk.getApplicationContext();
        ArrayList<String> purchases = PurchaseHistoryReader.getPurchases(context, PurchaseTracker.billingClient);
        PurchaseTracker.logPurchases(PurchaseTracker.INSTANCE, context, purchases, false);
        Object billingClient = PurchaseTracker.billingClient;
        // CrashShieldHandler flags a class after it has crashed; once the reader class is flagged,
        // the subscription query is skipped.
        boolean disabled = com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(PurchaseHistoryReader.class);
        ArrayList<String> subscriptions = null;
        if (!disabled) {
            try {
                PurchaseHistoryReader reader = PurchaseHistoryReader.INSTANCE;
                subscriptions = reader.filterPurchases(reader.queryPurchases(context, billingClient, "subs"));
            } catch (Throwable th) {
                // The failure is recorded against the reader class, and subscriptions stays null
                // and is still passed to the tracker.
                com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, PurchaseHistoryReader.class);
            }
        }
        PurchaseTracker.logPurchases(PurchaseTracker.INSTANCE, context, subscriptions, true);
    }
}
