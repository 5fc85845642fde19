package unnamed;

public final class RequestHeaderInterceptor implements cj6 {
    public final UserAgentProvider userAgentProvider;

    public RequestHeaderInterceptor(UserAgentProvider uap, LocaleProvider lp, DeviceProvider dp, UdidProvider udi, ConfigProvider cp) {
        this.userAgentProvider = uap;
        this.localeProvider = lp;
        this.deviceProvider = dp;
        this.udidProvider = udi;
        this.config = cp;
    }

    @Override
    public final pka a(xaa interceptorChain) {
        sia.a requestBuilder;
        sia request = interceptorChain.e;

        f56 httpUrl = request.a;
        f56.a httpUrlBuilder = httpUrl.g();
        // A caller-supplied locale wins; device, udid and ver are always added.
        if (httpUrl.h("locale") == null) {
            httpUrlBuilder.b("locale", this.localeProvider.getLocale());
        }
        httpUrlBuilder.b("device", this.deviceProvider.getDevice());
        httpUrlBuilder.b("udid", this.udidProvider.getUdid());
        // flipster=1 appears only when the config says so; otherwise the parameter is absent.
        if (this.config.isFlipster()) {
            httpUrlBuilder.b("flipster", "1");
        }
        httpUrlBuilder.b("ver", this.config.getVersion());
        
        httpUrl = httpUrlBuilder.c();
        requestBuilder = request.a();
        // The rebuilt URL replaces the original on a copy of the request.
        requestBuilder.a = httpUrl;
        
        String userAgent = this.userAgentProvider.getUserAgent();
        // Without a user agent, the request's existing header is left unchanged.
        if (userAgent != null) {
            requestBuilder.c("User-Agent", userAgent);
        }
        
        return interceptorChain.b(new sia(requestBuilder));
    }

    public final LocaleProvider localeProvider;
    public final DeviceProvider deviceProvider;
    public final UdidProvider udidProvider;
    public final ConfigProvider config;
}
