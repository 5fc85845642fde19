package unnamed;

/**
 * Network interceptor that adds locale, screen, app and identity query parameters plus a
 * per-request job id.
 */
public final class AnalyticsRequestInterceptor implements cj6 {
    public final Keyed debugFlags;
    public final TextProvider idProvider;
    public final LocaleInfo localeProvider;
    public final LabelProvider screenInfo;
    public final AppInfo appInfo;

    public AnalyticsRequestInterceptor(Keyed debugFlags, TextProvider idProvider, LocaleInfo localeProvider, LabelProvider screenInfo, AppInfo appInfo) {
        this.debugFlags = debugFlags;
        this.idProvider = idProvider;
        this.localeProvider = localeProvider;
        this.screenInfo = screenInfo;
        this.appInfo = appInfo;
    }

    @Override
    public final pka a(xaa chain) {
        Keyed debugFlags = this.debugFlags;
        TextProvider idProvider = this.idProvider;
        LocaleInfo localeProvider = this.localeProvider;
        LabelProvider screenInfo = this.screenInfo;
        AppInfo appInfo = this.appInfo;
        f56 url = chain.e.a;
        String userId = url.h("userid");
        String jobId;
        // The character ranges are shared, so the job id is built under their lock.
        synchronized (AllowedCharRanges.INSTANCE) {
            StringBuilder sb = new StringBuilder();
            sb.append("a-");
            // Job id is "a-" followed by 8 randomly chosen allowed characters, 10 characters in
            // all.
            for (int i = 0; i < 8; i++) {
                sb.append(((Character) ps1.h0(AllowedCharRanges.rangeList, k8a.a_4)).charValue());
            }
            jobId = sb.toString();
        }
        f56.a urlBuilder = url.g();
        // A lang already present in the request is kept; locale_cg is always added.
        if (url.h("lang") == null) {
            urlBuilder.b("lang", localeProvider.languageCode());
        }
        urlBuilder.b("locale_cg", localeProvider.localeCode());
        urlBuilder.b("screensize", screenInfo.getTitle());
        urlBuilder.b("variant", screenInfo.getSubtitle());
        urlBuilder.b("app", appInfo.appName());
        // userid is added only when the request does not already carry one.
        if (userId == null) {
            urlBuilder.b("userid", idProvider.getLabel());
        }
        urlBuilder.b("jobid", jobId);
        urlBuilder.b("tuuid", idProvider.getSubtitle());
        // A placeholder at index 0 is not replaced, because the test requires an index greater
        // than 0.
        if (url.f.indexOf("{uid}") > 0) {
            String uid = userId == null ? idProvider.getLabel() : userId;
            urlBuilder.j(url.f.indexOf("{uid}"), uid);
        }
        f56 newUrl = urlBuilder.c();
        sia.a requestBuilder = chain.e.a();
        requestBuilder.a = newUrl;
        // The debug header pairs the title id with the same job id sent in the query.
        if (debugFlags.isReady()) {
            requestBuilder.a("jaeger-debug-id", idProvider.getTitle() + "-" + jobId);
        }
        return chain.b(new sia(requestBuilder));
    }
}
