/*
 * Takes a string value, parses it with zzpl.g and passes the result to the bridge's c method. A
 * value that is not a String fails the cast.
 */
package unnamed;

import android.webkit.ValueCallback;

import com.google.ads.interactivemedia.v3.internal.zzpl;
import com.google.ads.interactivemedia.v3.internal.zzuj;

public final class JsonResultCallback implements ValueCallback {
  public final zzuj webBridge;

  public JsonResultCallback(zzuj webBridge) {
    this.webBridge = webBridge;
  }

  @Override
  public final void onReceiveValue(Object v) {
    zzpl result = zzpl.g((String) v);
    webBridge.c(result);
  }
}
