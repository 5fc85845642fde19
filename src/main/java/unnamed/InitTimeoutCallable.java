/*
 * Defers a call to self.n.b, passing the bridge init data's msParameterTimeoutMs, until an
 * executor runs this Callable; the call returns whatever that yields.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.impl.data.WebViewInitData;

import java.util.concurrent.Callable;

public final class InitTimeoutCallable implements Callable {

    public final com.google.ads.interactivemedia.v3.impl.b self;
    public final WebViewInitData.JavaScriptNativeBridgeInitData initData;

    public InitTimeoutCallable(com.google.ads.interactivemedia.v3.impl.b self, WebViewInitData.JavaScriptNativeBridgeInitData initData) {
        this.self = self;
        this.initData = initData;
    }

    @Override
    public final Object call() {
        return this.self.n.b(this.initData.msParameterTimeoutMs);
    }
}
