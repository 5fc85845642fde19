package unnamed;

/**
 * Reacts to a feature check result. Only a true result schedules a consent sync task on the
 * Facebook SDK executor, and the Facebook SDK crash shield guards the work for the ConsentSync
 * class.
 */
public final class FacebookConsentListener implements FeatureCheck.Callback {
    @Override
    public final void onCompleted(boolean z) {
        if (z) {
            // Skips the sync entirely while ConsentSync is flagged as crashing.
            if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(ConsentSync.class)) {
                return;
            }
            try {
                ConsentSyncRunnable runnable = new ConsentSyncRunnable();
                try {
                    com.facebook.FacebookSdk.getExecutor().execute(runnable);
                } catch (Exception ignored) {
                    // failures to schedule the task are ignored
                }
            } catch (Throwable th) {
                // Any other throwable is reported to the crash shield instead of propagating to
                // the caller.
                com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, ConsentSync.class);
            }
        }
    }
}
