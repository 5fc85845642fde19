/*
 * Performs a network request described by NetworkRequestData through a zzmy requester and turns
 * the outcome into NetworkResponseData. The call blocks on the returned task for at most a() plus
 * d() milliseconds. On success the response string is returned together with c(). Incomplete
 * input, timeouts and failures map to numeric codes, each paired with c().
 */
package unnamed;

import android.content.Context;

import com.google.ads.interactivemedia.v3.impl.data.NetworkRequestData;
import com.google.ads.interactivemedia.v3.impl.data.NetworkResponseData;
import com.google.ads.interactivemedia.v3.internal.zzms;
import com.google.ads.interactivemedia.v3.internal.zzmy;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class NetworkRequestHandler implements ovd {
    public final zzmy requester;
    public final boolean secure;

    public NetworkRequestHandler(Context context, boolean z) {
        this.requester = new zzmy(context);
        this.secure = z;
    }

    @Override
    public final NetworkResponseData a(NetworkRequestData networkRequestData) {
        try {
            // GET maps to 0 and every other request type maps to 1.
            int i = networkRequestData.e() == NetworkRequestData.RequestType.GET ? 0 : 1;
            String f = networkRequestData.f();
            String b = networkRequestData.b();
            // f() must be non-null, and b() must be too unless the type is GET; otherwise code 100
            // is returned without sending anything.
            if (f != null && (networkRequestData.e() == NetworkRequestData.RequestType.GET || b != null)) {
                // Example: a() of 5000 and d() of 2000 give a 7000 ms wait before a
                // TimeoutException.
                return NetworkResponseData.e(networkRequestData.c(), (String) Tasks.await(this.requester.b(f, i, b, this.secure), networkRequestData.a() + networkRequestData.d(), TimeUnit.MILLISECONDS), "unknown");
            }
            return NetworkResponseData.d(100, networkRequestData.c());
        } catch (TimeoutException | InterruptedException unused) {
            // Timeout and interruption both yield code 101.
            return NetworkResponseData.d(101, networkRequestData.c());
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            // A zzms cause supplies its own code in field a, returned as is; an ApiException gives
            // 102 and any other cause gives 100.
            if (cause instanceof zzms) {
                return NetworkResponseData.d(((zzms) cause).a, networkRequestData.c());
            }
            if (cause instanceof ApiException) {
                return NetworkResponseData.d(102, networkRequestData.c());
            }
            return NetworkResponseData.d(100, networkRequestData.c());
        }
    }
}
