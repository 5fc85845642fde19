// Part of the Google Mobile Ads stand-ins: with no ad service configured, every load ends in "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandInAds {
    private StandInAds() {
    }

    public static void reportNoFill(AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
