/*
 * Builds and caches the HTTP stack for ad requests: a lazily built OkHttp client whose
 * interceptors rewrite each request, a Retrofit instance on that client, and the AdApi service
 * made from it. Each request passes the logging interceptor, then the access-token or user-id
 * interceptor (or neither), then the device interceptor that appends locale, device and
 * advertising query parameters, then the tracking interceptor. The advertising id and its limit
 * flag are shared mutable state that the device interceptor fills and reuses on later requests.
 * callApi and requestAds are the entry points and return Observables.
 */
package unnamed

import android.os.Build
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import flipboard.model.FeedItemStream
import flipboard.model.FlintObject
import flipboard.service.FlipboardManager
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import io.reactivex.rxjava3.core.Observable
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    @JvmField
    val deviceHeadersInterceptor = DeviceHeadersInterceptor()
    @JvmField
    val trackingInterceptor = TrackingInterceptor()

    @JvmField
    val lazyClient = LazyValue<OkHttpClient> {
        val builder = OkHttpClient.Builder()

        builder.addInterceptor(lazyLogging.value)

        val (tokenHelper, getUser) = FlipboardManager.instance.getAuthComponents()
        val accessTokenExpiredRule =
            AccessTokenExpiredRule(AuthRequestPerformer(AuthRequestBuilder(tokenHelper), getUser))

        if (tokenHelper != null) {
            builder.addInterceptor(AccessTokenInterceptor())
            builder.authenticator(HttpAuthenticator(accessTokenExpiredRule))
        } else if (getUser != null) {
            builder.addInterceptor(UserIdInterceptor())
            builder.authenticator(HttpAuthenticator(TokenExpiredRule(getUser, accessTokenExpiredRule)))
        }

        builder.addInterceptor(deviceHeadersInterceptor)
        builder.addInterceptor(trackingInterceptor)

        builder.build()
    }

    @JvmField
    val lazyRetrofit =
        LazyValue<Retrofit> { ApiClient.buildRetrofit(lazyClient.value, null).build() }

    @JvmField
    val lazyConverter = LazyValue<RxJava3CallAdapterFactory> { RxJava3CallAdapterFactory.create() }

    @JvmField
    val lazyCallAdapter =
        LazyValue<GsonConverterFactory> { GsonConverterFactory.create(JsonHelper.mapper) }

    @JvmField
    val lazyApiService = LazyValue<AdApi> { lazyRetrofit.value.create(AdApi::class.java) }

    /** The ad API that [AdTagMapper] asks when told to use the alternate source; no other ad host is known, so the same one. */
    @JvmField
    val alternateApi = lazyApiService

    @JvmField
    val lazyLogging: LazyValue<HttpLoggingInterceptor> =
        LazyValue {
            HttpLoggingInterceptor().setLevel(
                if (FlipboardManager.instance.isDebugBuild()) HttpLoggingInterceptor.Level.BASIC
                else HttpLoggingInterceptor.Level.NONE
            )
        }

    /**
     * Filled by DeviceHeadersInterceptor on the first request that gets it from Play Services;
     * after that it is never fetched again.
     */
    @JvmField
    var advertisingId: String? = null
    @JvmField
    var limitAdTracking: Boolean = false
    /**
     * Counts fetch attempts that threw; at 3 the interceptor stops asking Play Services.
     */
    @JvmField
    var adIdRetryCount: Int = 0

    /**
     * Worked example: flags 0x60 sends null hints and status 0, flags 0 passes hints through with
     * status 1, and other bits are ignored here.
     */
    @JvmStatic
    fun callApi(
        slotId: String,
        lineItemId: String?,
        sectionId: String?,
        implId: String?,
        subId: String?,
        hints: String?,
        flags: Int
    ): Observable<FeedItemStream> {
        // bit 0x20 drops the hints, bit 0x40 turns the last argument off
        val hintsArg = if (flags and 0x20 != 0) null else hints
        val nativeProVideoStatus = if (flags and 0x40 != 0) 0 else 1
        return lazyApiService.value.fetchAdUrl(slotId, lineItemId, sectionId, implId, subId, hintsArg, nativeProVideoStatus)
    }

    @JvmStatic
    fun buildRetrofit(httpClient: OkHttpClient, baseUrl: String?): Retrofit.Builder {
        val builder = Retrofit.Builder()
        val callAdapterFactory = RxJava3CallAdapterFactory.create()
        builder.addCallAdapterFactory(callAdapterFactory)
        builder.callFactory(httpClient)
        val url = baseUrl ?: FlintOverrides.baseUrl
        // Retrofit rejects a base URL without a trailing slash, so a base ending in api becomes
        // api/, while one already ending in / is kept as is.
        builder.baseUrl(if (!url.endsWith("/", false)) "$url/" else url)
        builder.addConverterFactory(GsonConverterFactory.create(JsonHelper.mapper))
        return builder
    }

    class TrackingInterceptor : Interceptor {
        /**
         * Records each outgoing URL with the network manager, then passes the request on
         * unchanged.
         */
        override fun intercept(chain: Interceptor.Chain): Response
        {
            val request = chain.request()
            val url = request.url.toString()
            FlipboardManager.instance.networkManager.noteUrl(url)
            return chain.proceed(request)
        }
    }

    class AccessTokenInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response
        {
            val request = chain.request()
            val httpUrl: HttpUrl = request.url
            val builder = httpUrl.newBuilder()
            val adId = advertisingId
            builder.addQueryParameter("user_id_type", "flipboard_briefing_access_token")
            val newHttpUrl = builder.build()

            val newRequestBuilder = request.newBuilder()
            newRequestBuilder.url(newHttpUrl)

            return chain.proceed(newRequestBuilder.build())
        }
    }

    class UserIdInterceptor : Interceptor {
        /**
         * Reads currentUser.uid on every request, so a current user must be set before requests
         * run through this path.
         */
        override fun intercept(chain: Interceptor.Chain): Response
        {
            val request = chain.request()
            val httpUrl: HttpUrl = request.url
            val urlBuilder = httpUrl.newBuilder()
            urlBuilder.addQueryParameter("user_id", FlipboardManager.instance.currentUser.uid)

            var deviceToken: String? = FlipboardManager.instance.udid
            urlBuilder.addQueryParameter("", deviceToken)

            val url = urlBuilder.build()
            val newRequestBuilder = request.newBuilder()
            newRequestBuilder.url(url)
            return chain.proceed(newRequestBuilder.build())
        }
    }

    class DeviceHeadersInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response
        {
            val request = chain.request()
            val httpUrl: HttpUrl = request.url
            val urlBuilder = httpUrl.newBuilder()
            urlBuilder.addQueryParameter("locale", Locale.getDefault().toString())
            urlBuilder.addQueryParameter("device", FlipboardManager.instance.apiClient.getDeviceId())
            urlBuilder.addQueryParameter("model", Build.MODEL)
            urlBuilder.addQueryParameter("udid", FlipboardManager.instance.udid)
            urlBuilder.addQueryParameter("os_version", Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT)
            // If the info comes back null without throwing, the count stays the same and the fetch
            // is tried again on the next request.
            if (advertisingId == null && adIdRetryCount < 3) {
                try {
                    val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(FlipboardManager.instance.appContext)
                    if (advertisingIdInfo != null) {
                        advertisingId = advertisingIdInfo.getId()
                        limitAdTracking = advertisingIdInfo.isLimitAdTrackingEnabled()
                    }
                } catch (e: Exception) {
                    if (Logger.main.isEnabled) {
                        Log.w(Logger.TAG, "Play Services not available", e)
                    }
                    adIdRetryCount++
                }

            }
            val adid = advertisingId
            // With limit tracking on, a constant UUID replaces the real id. limit_ad_tracking is
            // sent only when some id is known.
            if (adid != null) {
                if (!limitAdTracking) {
                    urlBuilder.addQueryParameter("advertising_id", adid)
                } else {
                    urlBuilder.addQueryParameter("advertising_id", UUID(0, 0).toString())
                }
                urlBuilder.addQueryParameter("limit_ad_tracking", limitAdTracking.toString())
            }
            val builder = request.newBuilder()
            builder.url(urlBuilder.build())

            val appInstance: String? = FlipboardManager.instance.userAgent

            // The User-Agent header is replaced only when the manager has one; otherwise the
            // request keeps its own.
            if (appInstance != null) {
                builder.header("User-Agent", UserAgentUtil.sanitize(appInstance))
            }

            return chain.proceed(builder.build())
        }
    }

    @JvmStatic
    fun requestAds(
        adContainersConfig: Int,
        dayMode: Boolean?,
        adLoadCap: Int?,
        adDelay: Long?,
        allIds: String,
        categoryId: String?,
        recipeId: String?,
        add_items: String?,
        delete_items: String?,
        adFrequency: LinkedHashMap<String, Any?>?,
        delayTracking: Boolean,
        ranking: Boolean,
        adLoadOnResume: Boolean
    ): Observable<FlintObject> {
        // adFrequency values become strings in insertion order: a null map gives an empty map, and
        // a null value gives the text null.
        val mapper = AdTagMapper<String, FlintObject>(
            adContainersConfig, dayMode, adLoadCap, adDelay, allIds, categoryId, recipeId, add_items, delete_items,
            adFrequency.orEmpty().mapValuesTo(LinkedHashMap()) { it.value.toString() }, delayTracking, ranking, adLoadOnResume
        )
        @Suppress("UNCHECKED_CAST")
        return Observable.just("").flatMap { mapper.apply(it) as Observable<FlintObject> }
    }
}
