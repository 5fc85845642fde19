/*
 * Groups unrelated helpers: two static arithmetic and string utilities, a mapping of track groups,
 * and a completion callback that switches on privacy sandbox trigger registration.
 */
package unnamed;

import com.google.android.gms.internal.pal.zzach;

public final class PrivacySandboxRegistrar implements FeatureGate.Callback, LogTarget {
    public static int sumWithOffsets(int i, int i1, int i2, int i3) {
        // Adds the three offsets to zzach.zzA(i). For example, if zzA(i) is 4, the call with
        // offsets 1, 2 and 3 returns 10.
        return zzach.zzA(i) + i1 + i2 + i3;
    }

    public static String concatThree(String s, String s1, String s2) {
        // Joins the strings in order; for example, "a", "b", "c" gives "abc".
        return new StringBuilder(s).append(s1).append(s2).toString();
    }

    @Override
    public Object apply(Object input) {
        com.google.common.collect.c0 a = ((TracksOwner) input).getTracks().groups;
        // Maps each track group with IndexedFunction(2), then passes the result to
        // com.google.common.collect.l.k.
        return com.google.common.collect.l.k(ListTransforms.map(new IndexedFunction(2), a));
    }

    @Override
    public void onCompleted(boolean z) {
        // Only a true completion turns on the triggers; false leaves them untouched.
        if (z) {
            PrivacySandboxTriggers sdk = PrivacySandboxTriggers.INSTANCE;
            // Skipped while the crash shield marks the class as crashing, and any throwable raised
            // inside goes to CrashShieldHandler instead of propagating.
            if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(PrivacySandboxTriggers.class)) {
                try {
                    PrivacySandboxTriggers.enabled = true;
                    PrivacySandboxTriggers.logger = new GpsEventLogger(com.facebook.FacebookSdk.getApplicationContext());
                    String domain = com.facebook.FacebookSdk.getFacebookDomain();
                    // The trigger URL is built from the domain the SDK reports at this moment.
                    PrivacySandboxTriggers.triggerUrl = "https://www." + domain + "/privacy_sandbox/mobile/register/trigger";
                } catch (Throwable e) {
                    com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, PrivacySandboxTriggers.class);
                }
            }

        }
    }
}
