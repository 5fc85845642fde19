/*
 * Builds the app's Retrofit client for FlipboardApi and wraps several of its calls in Rx
 * pipelines. Two interceptors are defined to rewrite requests: one adds version, device, locale,
 * screen size and app parameters plus a User-Agent header, and the other adds user, job and device
 * ids, fills a {uid} path segment and can add a tracing header. The service, the Retrofit instance
 * and the value read as the OkHttpClient are each held in a LazyValue. The service comes from
 * lazyClientProvider, which builds Retrofit from lazyRetrofitBuilder's value. Most call wrappers
 * subscribe on the io scheduler and then map, log or show errors.
 */
package unnamed

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.model.BoardsResponse
import flipboard.model.LengthenURLResponse
import flipboard.model.SearchResultCategory
import flipboard.model.SearchResultItem
import flipboard.model.flapresponse.ShortenSectionResponse
import io.reactivex.rxjava3.core.Observable
import flipboard.service.BoardsResponseHandler
import flipboard.service.FlipboardManager
import flipboard.service.SectionRootTopicSetter
import flipboard.service.Section
import java.util.Locale
import java.util.Objects
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class FlipboardApiService {

    /**
     * Adds common parameters to every request and fills in the {uid} path segment.
     */
    class CommonParamsInterceptor: Interceptor {
        /**
         * userid is added only when the request has none, while jobid, udid and tuuid are added on
         * every request. The job id is generated once per call and reused in the tracing header
         * below.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val httpUrl = request.url
            var userId = httpUrl.queryParameter("userid")
            val pathSegments = httpUrl.pathSegments
            val jobId = FlipboardManager.instance.networkManager.generateId()
            val urlBuilder = httpUrl.newBuilder()
            val loggedInUserId = FlipboardManager.instance.currentUser.uid
            if(userId == null) {
                urlBuilder.addQueryParameter("userid", loggedInUserId)
            }

            urlBuilder.addQueryParameter("jobid", jobId)
            urlBuilder.addQueryParameter("udid", FlipboardManager.instance.udid)

            urlBuilder.addQueryParameter("tuuid", FlipboardManager.instance.tuuid)
            // Replace the {uid} path segment with the requested user id, or the logged-in user's id
            if (pathSegments.indexOf("{uid}") > 0) {
                // A caller-given userid is used as it is, so the path segment and the userid query
                // parameter always carry the same id.
                if (userId == null) {
                    userId = loggedInUserId
                }
                urlBuilder.setPathSegment(pathSegments.indexOf("{uid}"), userId!!)
            }
            val newRequest = urlBuilder.build()
            val newRequestBuilder = request.newBuilder()
            newRequestBuilder.url(newRequest)

            // Ask the server to trace this request when tracing is forced on
            val deviceId = FlipboardManager.instance.udid
            // The header value joins the device id and job id with a dash; for example, device d1
            // and job 42 give d1-42.
            if (deviceId != null && PreferenceStore.preferences().getBoolean("force_enable_server_tracing", false)) {
                newRequestBuilder.addHeader("jaeger-debug-id", "$deviceId-$jobId")
            }

            return chain.proceed(newRequestBuilder.build())
        }
    }

    /**
     * Turns a successful ShortenSectionResponse into a pair of shortened URL and permalink.
     */
    object ShortenResponseMapper : RequestFunction<Any, Any> {
        override fun apply(o: Any): Any {
            val response= o as ShortenSectionResponse
            if (response.success)  {
                val shortenedUrl = response.result
                val permalink = response.getPermalink()
                return Pair (
                    shortenedUrl,
                    permalink
                )

            }
            // fail throws, so nothing is returned for a failed response.
            return BundleUtils.fail(response.errormessage)
        }
    }

    /**
     * Shows a generic share error dialog with an OK button for every error; the throwable itself
     * is not inspected.
     */
    class ShareErrorHandler(private val activity: FlipboardActivity): CheckedConsumer<Throwable> {
        override fun accept(o: Throwable) {
            val dialog = ConfirmDialogFragment()
            dialog.setMessage(R.string.share_error_generic)
            dialog.setPositiveButton(R.string.ok_button)
            dialog.show(activity.supportFragmentManager, "error")

        }
    }


    /**
     * Joins apad or aphone, chosen by isTablet, with the app version; for example, a phone on
     * version 5.0 gives aphone-5.0.
     */
    val deviceIdProvider = LazyValue { FlipboardManager.instance.run { (if (isTablet()) "apad" else "aphone") + "-" + appVersion.value } }

    fun getDeviceId(): String {
        return deviceIdProvider.value
    }

    fun getVersionName(): String? {
        return versionNameProvider.value as String?
    }

    /**
     * Adds ver, device, locale_cg, screensize and app to each request, adds locale and lang only
     * when the caller left them out, and adds variant only when NGL is on.
     */
    val headerInterceptor: Interceptor = (object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request: Request = chain.request()
            var httpUrl: HttpUrl = request.url
            var app: String = if (FlipboardManager.instance.isBriefingPlus()) "briefingplus" else "flipboard"
            val urlBuilder = httpUrl.newBuilder()
            urlBuilder.addQueryParameter("ver", getVersionName())
            urlBuilder.addQueryParameter("device", getDeviceId())

            if (httpUrl.queryParameter("locale") == null) {
                urlBuilder.addQueryParameter(
                    "locale",
                    LocaleUtils.getCurrentLocale()
                )
            }

            if (httpUrl.queryParameter("lang") == null) {
                urlBuilder.addQueryParameter(
                    "lang",
                    Locale.getDefault().language
                )
            }
            // locale_cg is always added, so the server also gets the current locale when the
            // caller set its own locale parameter.
            urlBuilder.addQueryParameter("locale_cg", LocaleUtils.getCurrentLocale())

            // The value has one decimal and uses the default locale's format; for example, 6.27
            // becomes 6.3, or 6,3 in a locale with a decimal comma.
            val screensize = String.format("%.1f", (FlipboardManager.instance.screenSize.value as Number).toFloat())
            urlBuilder.addQueryParameter("screensize", screensize)
            urlBuilder.addQueryParameter("app", app)

            if (NglSettings.isNglEnabled()) {
                urlBuilder.addQueryParameter("variant", "ngl")

            }

            httpUrl= urlBuilder.build()
            val newRequestBuilder: Request.Builder = request.newBuilder()
            newRequestBuilder.url(httpUrl)
            val userAgent: String? = FlipboardManager.instance.userAgent
            if (userAgent != null) {
                // header replaces any User-Agent already on the request, unlike addHeader.
                newRequestBuilder.header("User-Agent", UserAgentUtil.sanitize(userAgent))
            }

            request = newRequestBuilder.build()
            return chain.proceed(request)
        }
    })

    val commonParamsInterceptor = CommonParamsInterceptor()
    val tracingProvider = HttpLoggingInterceptor()
    /**
     * lazyClientProvider casts this value to OkHttpClient when it builds the Retrofit instance.
     */
    val lazyRetrofitBuilder = LazyValue(TaskInvoker(this, 1))

    companion object {
        @JvmStatic
        fun createRetrofitBuilder(client: OkHttpClient): Retrofit.Builder {
            // The RxJava3 call adapter lets service methods return Observables; responses are
            // parsed with Gson using JsonHelper.mapper.
            val builder = Retrofit.Builder()
            val converter = RxJava3CallAdapterFactory.create()
            builder.addCallAdapterFactory(converter)
            Objects.requireNonNull(client, "client == null")
            builder.client(client)

            var baseUrl: String = BaseUrlOverride.baseUrl
            // Retrofit rejects a base URL without a trailing slash, so one is appended; for
            // example, host/v1 becomes host/v1/.
            if (!baseUrl.endsWith("/")) {
                baseUrl = "$baseUrl/"
            }
            builder.baseUrl(baseUrl)
            builder.addConverterFactory(GsonConverterFactory.create(JsonHelper.mapper))
            return builder
        }
    }

    /**
     * The first getService call builds lazyClientProvider, which in turn reads
     * lazyRetrofitBuilder.
     */
    val apiServiceProvider = LazyValue { lazyClientProvider.value.create(FlipboardApi::class.java) }
    fun getService():FlipboardApi {
        return apiServiceProvider.value as FlipboardApi
    }

    val versionNameProvider = LazyValue { FlipboardManager.instance.appVersion.value }

    val lazyClientProvider = LazyValue { createRetrofitBuilder(lazyRetrofitBuilder.value as OkHttpClient).build() }

    /**
     * Each response goes to BoardsResponseHandler before subscribers see it. No scheduler is set,
     * so the request runs on the subscribing thread, because the call adapter is created
     * synchronous.
     */
    fun fetchBoards(): Observable<BoardsResponse> {
        return getService().getAllBoards().doOnNext(BoardsResponseHandler)
    }

    /**
     * SectionRootTopicSetter for this section sees each response before subscribers do.
     */
    fun fetchSectionBoards(section: Section): Observable<BoardsResponse> {
            return getService().getBoards(section.remoteid).doOnNext(SectionRootTopicSetter(section))

    }

    /** Fetches a static file of the backend ("config.json", ...); unchanged since [eTag]/[lastModified] answers 304. */
    fun fetchResource(name: String, eTag: String?, lastModified: String?): Observable<retrofit2.Response<ResponseBody>> =
        getService().getStaticFileResult(name, eTag, lastModified, Locale.getDefault().language, LocaleUtils.getCurrentLocale(), emptyMap())
            .subscribeOn(Schedulers.io())

    /** Names the backend in use, so files cached from one server are not served for another. */
    fun getServerId(): String = BaseUrlOverride.baseUrl

    /**
     * retry re-subscribes up to 10 times, and each time it makes a new request. Only the final
     * error reaches ErrorLogger and the subscriber.
     */
    fun lengthenUrl(shortenedUrl: String): Observable<LengthenURLResponse> {
        return getService().lengthenUrl(shortenedUrl)
                .subscribeOn(Schedulers.io())
                .retry(10L)
                .doOnError(ErrorLogger.instance)
    }

    fun createSectionInvite(activity: FlipboardActivity, sectionName: String, section: String?, clipUrl: String?, invite: Boolean, comment: String?): Observable<Pair<String, String>> {
        // The action is inviteToContribute only when invite is true; otherwise it is null.
        val observable = getService().shortenSection(sectionName, section, clipUrl, if (invite) "inviteToContribute" else null, comment)
        // The request and the mapping run on io. An error, including one raised by fail in the
        // mapper, reaches ShareErrorHandler on the main thread, where its dialog can be shown, and
        // then still goes on to the subscriber.
        val safeGetObservable = observable.subscribeOn(Schedulers.io())
                .map(ShortenResponseMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ShareErrorHandler(activity))

        val loadingRequest = activity.LoadingState()
        val loadingIndicator = flipboard.activities.ProgressHolder(loadingRequest)
        // The loading holder goes to a consumer run when the stream is subscribed and to a
        // callback run when it completes or errors. doOnTerminate does not run when the subscriber
        // disposes early.
        val withLoadingSafe = safeGetObservable.doOnSubscribe(flipboard.activities.ResultConsumer(loadingIndicator))

        return withLoadingSafe.doOnTerminate(flipboard.activities.ReadyCallback(loadingIndicator)) as Observable<Pair<String, String>>
    }

    /** The groups of sections found for [query], or with [seeMore] every result of that category; empty groups are dropped. */
    fun search(query: String, seeMore: String?): Observable<List<SearchResultCategory>> =
        getService().searchSections(query, seeMore)
            .subscribeOn(Schedulers.io())
            .map { result -> result.stream.orEmpty().filter { it.searchResultItems.isNotEmpty() } }

    /** The rest of the results of one category, [seeMore] as the server named it. */
    fun searchMore(query: String, seeMore: String): Observable<List<SearchResultCategory>> = search(query, seeMore)

    /** The profiles found for a handle such as "@name@server", one row each. */
    fun searchSocial(query: String): Observable<SearchListItem> =
        search(query, SearchResultItem.FEED_TYPE_PROFILE)
            .flatMapIterable { categories -> categories.flatMap { it.searchResultItems } }
            .map { GeneralItem(it) }

    /** Sections whose names match [query] as it is typed; the suggestion list gets them through [SearchAnalytics.searchEvents]. */
    fun autosuggest(query: String, navFrom: String): Observable<List<SearchResultItem>> =
        getService().searchSectionsBasic(query)
            .subscribeOn(Schedulers.io())
            .map { body -> body.string().lines().filter { it.isNotBlank() }.map { JsonHelper.fromJson(SearchResultItem::class.java, it) } }
            .doOnNext { SearchAnalytics.searchEvents.subject.onNext(SearchAnalytics.SearchState.Results(it, query)) }
}
