/*
 * Rewrites each outgoing OkHttp request by adding query parameters drawn from the injected
 * providers, then passes the rebuilt request down the chain. Each call generates a fresh job id of
 * "a-" plus eight random characters. That id is sent as the "jobid" query parameter and, when the
 * debug flag reports ready, inside a tracing header. A "userid" value already in the URL is kept
 * and also fills a "{uid}" path segment; otherwise the id provider's label is used for both.
 */
package unnamed;

import java.io.IOException;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AnalyticsRequestInterceptor implements Interceptor {
    public final Keyed debugFlags;
    public final TextProvider idProvider;
    public final LocaleInfo localeProvider;
    public final LabelProvider screenInfo;
    public final AppBuildInfo appInfo;

    public AnalyticsRequestInterceptor(Keyed debugFlags, TextProvider idProvider, LocaleInfo localeProvider, LabelProvider screenInfo, AppBuildInfo appInfo) {
        this.debugFlags = debugFlags;
        this.idProvider = idProvider;
        this.localeProvider = localeProvider;
        this.screenInfo = screenInfo;
        this.appInfo = appInfo;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Keyed debugFlags = this.debugFlags;
        TextProvider idProvider = this.idProvider;
        LocaleInfo localeProvider = this.localeProvider;
        LabelProvider screenInfo = this.screenInfo;
        AppBuildInfo appInfo = this.appInfo;
        HttpUrl url = chain.request().url();
        // Read before the URL is rebuilt, so a caller-supplied userid is neither duplicated nor
        // overwritten.
        String userId = url.queryParameter("userid");
        String jobId;
        // The eight random picks run while holding the shared range holder's lock. The result is
        // always ten characters: "a-" followed by eight characters drawn from rangeList.
        synchronized (AllowedCharRanges.INSTANCE) {
            StringBuilder sb = new StringBuilder();
            sb.append("a-");
            for (int i = 0; i < 8; i++) {
                sb.append(CollectionsKt.random(AllowedCharRanges.rangeList, Random.Default).charValue());
            }
            jobId = sb.toString();
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        // "lang" is added only when it is absent, so a language already in the URL wins. The
        // locale, screen, variant and app parameters are added unconditionally.
        if (url.queryParameter("lang") == null) {
            urlBuilder.addQueryParameter("lang", localeProvider.languageCode());
        }
        urlBuilder.addQueryParameter("locale_cg", localeProvider.localeCode());
        urlBuilder.addQueryParameter("screensize", screenInfo.getTitle());
        urlBuilder.addQueryParameter("variant", screenInfo.getSubtitle());
        urlBuilder.addQueryParameter("app", appInfo.appName());
        if (userId == null) {
            urlBuilder.addQueryParameter("userid", idProvider.getLabel());
        }
        urlBuilder.addQueryParameter("jobid", jobId);
        urlBuilder.addQueryParameter("tuuid", idProvider.getSubtitle());
        // indexOf returns -1 when the segment is absent. Only a "{uid}" segment found after the
        // first path segment is replaced; a match at index 0 is left as it is.
        if (url.pathSegments().indexOf("{uid}") > 0) {
            String uid = userId == null ? idProvider.getLabel() : userId;
            urlBuilder.setPathSegment(url.pathSegments().indexOf("{uid}"), uid);
        }
        HttpUrl newUrl = urlBuilder.build();
        Request.Builder requestBuilder = chain.request().newBuilder();
        requestBuilder.url(newUrl);
        // The header joins the id provider's title and the same job id, so a traced request can be
        // matched to its jobid query parameter.
        if (debugFlags.isReady()) {
            requestBuilder.addHeader("jaeger-debug-id", idProvider.getTitle() + "-" + jobId);
        }
        return chain.proceed(requestBuilder.build());
    }
}
