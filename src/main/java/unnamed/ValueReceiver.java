/*
 * WebView value callback that ignores the received value and calls its owner's c with zzpl.f()
 * each time it fires.
 */
package unnamed;

import android.webkit.ValueCallback;

import com.google.ads.interactivemedia.v3.internal.zzpl;
import com.google.ads.interactivemedia.v3.internal.zzuj;

public final class ValueReceiver implements ValueCallback {
    public final zzuj owner;

    public ValueReceiver(zzuj owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(Object p1) {
        this.owner.c(zzpl.f());
    }
}
