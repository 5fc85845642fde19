/*
 * OkHttp interceptor that rewrites each outgoing request's URL with locale, device, udid, an
 * optional flipster flag and ver query parameters. It sets the User-Agent header when one is
 * available and passes the rebuilt request down the chain.
 */
package unnamed;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class RequestHeaderInterceptor implements Interceptor {
    public final UserAgentProvider userAgentProvider;

    public RequestHeaderInterceptor(UserAgentProvider uap, LocaleInfo lp, LabelProvider dp, TextProvider udi, AppBuildInfo cp) {
        this.userAgentProvider = uap;
        this.localeProvider = lp;
        this.deviceProvider = dp;
        this.udidProvider = udi;
        this.config = cp;
    }

    @Override
    public final Response intercept(Interceptor.Chain interceptorChain) throws IOException {
        Request.Builder requestBuilder;
        Request request = interceptorChain.request();

        HttpUrl httpUrl = request.url();
        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
        // Only locale is checked for an existing value; addQueryParameter appends, so device, udid
        // and ver are added even if already present. For example, /feed?locale=fr keeps fr and
        // gains device, udid and ver.
        if (httpUrl.queryParameter("locale") == null) {
            httpUrlBuilder.addQueryParameter("locale", this.localeProvider.localeCode());
        }
        httpUrlBuilder.addQueryParameter("device", this.deviceProvider.getDescription());
        httpUrlBuilder.addQueryParameter("udid", this.udidProvider.getTitle());
        // flipster=1 is added only when isFlipster() is true; otherwise the parameter is absent
        // rather than 0.
        if (this.config.isFlipster()) {
            httpUrlBuilder.addQueryParameter("flipster", "1");
        }
        httpUrlBuilder.addQueryParameter("ver", this.config.appVersion());
        
        httpUrl = httpUrlBuilder.build();
        requestBuilder = request.newBuilder();
        requestBuilder.url(httpUrl);
        
        String userAgent = this.userAgentProvider.getUserAgent();
        // With no user agent, the request keeps any User-Agent it already had; otherwise header()
        // replaces the existing value.
        if (userAgent != null) {
            requestBuilder.header("User-Agent", userAgent);
        }
        
        // The original request is left as it was, because OkHttp requests are immutable and the
        // changes live only in the rebuilt copy.
        return interceptorChain.proceed(requestBuilder.build());
    }

    /**
     * Set in the constructor alongside userAgentProvider and read on every intercepted request.
     */
    public final LocaleInfo localeProvider;
    public final LabelProvider deviceProvider;
    public final TextProvider udidProvider;
    public final AppBuildInfo config;
}
