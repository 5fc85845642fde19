/*
 * Drives a WebView that shows a feed item's article and the pages reached from it. Page callbacks
 * time visits to pages other than the item's own and submit usage events and view-history entries
 * through activityHolder, while onPageStarted refreshes the host activity's domain text and action
 * states. Request interception serves images and preloaded articles from local caches when
 * configuration or connectivity allows. shouldOverrideUrlLoading routes links to in-app handlers,
 * email, a video player, external apps or parsed intents, and finishActivityOnLoad, updated after
 * every finished page, decides whether that hand-off also finishes the hosting Activity.
 */
package unnamed

import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.FLWebView
import flipboard.history.ViewHistoryHelper
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.FlipboardUrlHandler
import flipboard.toolbox.usage.UsageEvent
import java.io.ByteArrayInputStream
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.UnsupportedEncodingException
import java.net.URISyntaxException
import java.util.regex.Pattern

open class ArticleWebViewClient(
    val context: Context,
    val item: FeedItem?
) : WebViewClient() {

    /**
     * Starts true and, after each finished page, stays true only while that page is an adjust.com
     * URL whose query contains deep_link or redirect; once false, nothing here sets it back. While
     * true, launching another app or intent also finishes the hosting Activity, and the off-item
     * enter event in onPageFinished is skipped.
     */
    var finishActivityOnLoad = true
    /**
     * Start time in milliseconds of the off-item visit being timed; -1 means no visit is being
     * timed.
     */
    var pageStartTime = -1L
    var totalTimeSpent = 0L
    var lastStartTime = -1L

    /**
     * True when the signed-in user's uid is in the configured DebugUsers list; turns on
     * Crashlytics breadcrumbs and stops cached responses being served.
     */
    val debugEnabled = ConfigLoader.getConfig().DebugUsers.contains(FlipboardManager.instance.currentUser.uid)
    val showErrorToasts: Boolean = true
    /**
     * Supplies the host activity and its section, navFrom, position and promotion data; while
     * null, no usage events, history entries or UI updates are made.
     */
    var activityHolder: WebClientActivityHolder? = null
    /**
     * Read once at construction, so later configuration changes don't reach an existing client.
     */
    val allowPreloadedContent: Boolean = ConfigLoader.getConfig().AllowUsingPreloadedArticleContent
    val allowImageSharing: Boolean = ConfigLoader.getConfig().allowSharingImageData

    init {
        if (debugEnabled) {
            CrashlyticsLogger.getInstance().log("FLWebViewClient - constructor - item: ${JsonHelper.toJson(item)}")
        }
    }

    /**
     * False when either the original URL or the item is null; otherwise true only if the URL
     * matches none of the item's web, source and AMP URLs.
     */
    fun isOffItemPage(webView: WebView): Boolean {
        val url = webView.originalUrl
        return (url != null && item != null && url != item.webUrl && url != item.sourceURL && url != item.sourceAMPURL)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        // Every resource URL is reported to the network manager; null URLs are skipped.
        url?.let { FlipboardManager.instance.networkManager.noteUrl(it) }
    }

    override fun onPageFinished(webView: WebView, url: String) {
        // log the time spent on the linked page
        if (pageStartTime > -1 && item != null && webView.progress == 100) {
            // Runs only while a visit is being timed and the page is fully loaded; e.g. a timer
            // started at 1000 ms and a finish at 5000 ms logs time_spent 4000 and adds 4000 to
            // totalTimeSpent.
            val pageEndTime = System.currentTimeMillis()
            val timeSpent = pageEndTime - pageStartTime
            totalTimeSpent += timeSpent

            activityHolder?.apply {
                activity.apply {
                    item?.let {
                        UsageEvents.createItemEnterEvent(it, section, navFrom, roundUpPosition, itemPromoted).apply {
                            event_category = UsageEvent.EventCategory.general
                            event_action = UsageEvent.EventAction.link_webview
                            set(UsageEvent.CommonEventData.time_spent, timeSpent)
                            submit()
                        }

                        ViewHistoryHelper.createAndInsertViewHistoryItem(it)
                    }
                }
            }

            // reset timer
            pageStartTime = -1
        }

        // a page other than the item's own has been entered
        if (!finishActivityOnLoad && isOffItemPage(webView) && webView.progress == 100) {
            // Runs before finishActivityOnLoad is updated below, so it is skipped on every finish
            // while the flag is still true, such as the first page. The timer set after it starts
            // even when activityHolder is null, and the block above closes it on a later finish.
            activityHolder?.apply {
                activity.apply {
                    item?.let {
                        UsageEvents.createItemEnterEvent(it, section, navFrom, roundUpPosition, itemPromoted).apply {
                            event_category = UsageEvent.EventCategory.general
                            event_action = UsageEvent.EventAction.link_webenter
                            submit()
                        }

                        ViewHistoryHelper.createAndInsertViewHistoryItem(it)
                    }
                }
            }
            pageStartTime = System.currentTimeMillis()
        }

        // URLs that are not http or https fail to parse and give null, which clears
        // finishActivityOnLoad below.
        val parsedUrl = try {
            url.toHttpUrl()
        } catch (e: IllegalArgumentException) {
            null
        }
        finishActivityOnLoad = finishActivityOnLoad && parsedUrl != null && parsedUrl.host == "adjust.com" &&
            (parsedUrl.query.orEmpty().contains("deep_link") || parsedUrl.query.orEmpty().contains("redirect"))

        if (debugEnabled) {
            CrashlyticsLogger.getInstance().log("FLWebViewClient - onPageFinished - Url: $url")
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        FlipboardManager.instance.networkManager.noteUrl(url)

        val holder = activityHolder

        if (holder != null) {
            // Each new page turns the reader view button off, and core actions auto-center only on
            // the item's own page; an unparseable URL clears the domain text to null.
            val isOffItemPage = isOffItemPage(view)
            val parsedUrl = try {
                url.toHttpUrl()
            } catch (e: IllegalArgumentException) {
                null
            }
            holder.activity.apply {
                sourceDomainTextView.text = parsedUrl?.host
                updateReaderViewButton(false)
                autoCenterActions = !isOffItemPage
                updateCoreActionStates(item, autoCenterActions)
            }
        }

        if (debugEnabled) {
            CrashlyticsLogger.getInstance().log("FLWebViewClient - onPageStarted - Url: $url")
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    final override fun onReceivedError(webView: WebView, request: WebResourceRequest, e: WebResourceError) {
        super.onReceivedError(webView, request, e)
        val code = e.errorCode
        val description = e.description.toString()
        val uri = request.url.toString()

        log.info("Error code: %d - %s - %s", code, description, uri)
        if (debugEnabled) {
            CrashlyticsLogger.getInstance().log(String.format("FLWebViewClient onReceivedError: %d Description: %s", code, description))
        }
        if (showErrorToasts && webView.url == uri) {
            webView.loadUrl("about:blank")

            val isNetworkAvailable = FlipboardManager.instance.networkManager.isConnected()
            if (!isNetworkAvailable) {
                UiUtils.showToast(R.string.network_not_available, context)
            } else {
                UiUtils.showToast(R.string.please_try_again_later, context)
            }
        }
    }

    final override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (debugEnabled) {
            CrashlyticsLogger.getInstance().log("FLWebViewClient onReceivedHttpError: ${errorResponse.reasonPhrase}")
        }
    }

    final override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError) {
        // The base WebViewClient cancels the load on an SSL error, so this override only adds
        // logging.
        super.onReceivedSslError(view, handler, error)
        if (debugEnabled) {
            CrashlyticsLogger.getInstance().log("FLWebViewClient onReceivedSslError: ${error.toString()}")
        }
    }

    /**
     * The cache is tried only outside debug mode, for a parseable URL, when the device is offline,
     * preloaded content is allowed, or image sharing is on for an image path. Example: online,
     * preloaded content off, image sharing on, /a/photo.png tries the cache. Parse errors other
     * than IllegalArgumentException and all cache failures are reported, and a miss or failure
     * falls back to the default WebView loading.
     */
    final override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        val parsedUrl = runCatching { url.toHttpUrl() }
                .onFailure { if (it !is IllegalArgumentException) CrashReporter.report(null, it) }.getOrNull()
        val isOnline = FlipboardManager.instance.networkManager.isOnline()
        val isSharingImageData = allowImageSharing && parsedUrl != null && isImageUrl(parsedUrl)
        val allowedByPreloadedContent = !isOnline || allowPreloadedContent || isSharingImageData
        val cachedResponse = if (!debugEnabled && allowedByPreloadedContent && parsedUrl != null) {
            runCatching { buildCachedResponse(parsedUrl) }.onFailure { CrashReporter.report(null, it) }.getOrNull()
        } else null

        return cachedResponse ?: super.shouldInterceptRequest(view, url)
    }

    /**
     * Image URLs are looked up in the image loader's cache by its cache key, other URLs in the
     * preloaded article cache by URL string. A response is built only for non-empty bytes with a
     * content type; the MIME type is type/subtype, e.g. text/html, and the charset may be null.
     * Each hit bumps the image or other counter pair in CacheStats, chosen by the MIME prefix
     * rather than by isImageUrl.
     */
    fun buildCachedResponse(parsedUrl: HttpUrl): WebResourceResponse? {
        val okHttpUrl = parsedUrl.toString()
        // try to serve this content from the local caches
        val cached = if (isImageUrl(parsedUrl)) {
            ImageLoader.with(context).apply {
                this.url = okHttpUrl
            }.cacheKey()?.let { PreloadCache.lookup(ImageLoader.instance(), it) }
        } else PreloadCache.lookup(PreloadCache.articleCache.value, okHttpUrl)
        val byteArray = cached?.first
        val contentType = cached?.second
        val contentMime =
                contentType?.let { mimeType -> mimeType.type + "/" + mimeType.subtype }
        val contentCharset = contentType?.charset()?.name()
        val size = byteArray?.size
        val foundResult = if (byteArray != null && contentMime != null && size != null && size > 0) {
            (if (contentMime.startsWith("image")) {
                CacheStats.imageCount to CacheStats.imageBytes
            } else CacheStats.otherCount to CacheStats.otherBytes).let { (counter, byteCounter) ->
                counter.incrementAndGet()
                byteCounter.addAndGet(size.toLong())
            }
            WebResourceResponse(contentMime, contentCharset, ByteArrayInputStream(byteArray))
        } else {
            null
        }
        return foundResult
    }

    /**
     * Returning true keeps the WebView from loading the URL itself. False is returned only in the
     * external-app branch when no handler is found or the launch throws; every other path, unknown
     * schemes included, ends with true.
     */
    override fun shouldOverrideUrlLoading(view: WebView, urlString: String): Boolean {
        // do nothing for file:// urls
        if (urlString.startsWith("file://")) {
            return true
        }

        val uri = Uri.parse(urlString)
        val scheme = uri.scheme
        if (FLWebView.WEB_SCHEMES.contains(scheme)) {
            if (urlString.startsWith("flipboard:")) {
                try {
                    // Only the exact path request-app-sign-out signs out, and the context must
                    // then be a FlipboardActivity or the cast throws. Any other flipboard: URL
                    // goes to the URL handler with the from query parameter as referrer,
                    // defaulting to articleDetailView.
                    val path = urlString.substring("flipboard:".length)
                    if ("request-app-sign-out" == path) {
                        FlipboardManager.instance.requestSignOut(context as FlipboardActivity)
                        return true
                    }

                    var referringSource = uri.getQueryParameter("from")
                    if (TextUtils.isEmpty(referringSource)) {
                        referringSource = "articleDetailView"
                    }
                    FlipboardUrlHandler.handleUrl(context, uri, referringSource, null, null, true, false)
                    return true
                } catch (e: UnsupportedEncodingException) {
                    Logger.main.error(e)
                    return true
                }

            } else if (urlString.startsWith("mailto:")) {
                // If no activity resolves and toasts are off, control falls through to the final
                // return true, so a mailto link never loads in the WebView.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.type = "text/html"
                intent.data = Uri.parse(urlString)
                if (DisplayConfig.canResolve(context, intent)) {
                    context.startActivity(intent)
                    return true

                } else if (showErrorToasts) {
                    UiUtils.showToast(R.string.activity_to_resolve_email_intent_not_found, context)
                    return true
                }
            } else if (!FlipboardUrlHandler.handleUrl(context, uri, "detail", null, null, true, false)) {
                val videoUrlMatcher = VIDEO_URL_PATTERN.matcher(urlString)
                if (videoUrlMatcher.find()) {
                    val channel = item?.sectionID
                    VideoIntents.startVideo(context, channel, null, null, urlString, "detail", false, null)
                    return true

                } else {
                    val pickAppText = FlipboardManager.instance.appContext.getString(R.string.view_with_app)
                    val appIntentBlacklist: List<String>? = ConfigLoader.getConfig().WebViewAppIntentBlacklist
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(urlString)
                    // A handler is kept only if its matched filter declares more than one data
                    // path and its package isn't in WebViewAppIntentBlacklist.
                    val queryIntentActivities = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY or PackageManager.GET_RESOLVED_FILTER)
                    val potentialHandlers = ArrayList<ResolveInfo>()
                    for (info in queryIntentActivities) {
                        if (info.filter != null && info.filter.countDataPaths() > 1) {
                            if (appIntentBlacklist == null || !appIntentBlacklist.contains(info.activityInfo.packageName)) {
                                potentialHandlers.add(info)
                            }
                        }
                    }
                    // Example: three handlers give an explicit intent for the first, wrapped in a
                    // chooser whose initial intents target the second and third; one handler gives
                    // that explicit intent alone; none gives null, so false is returned.
                    val intentToUse: Intent? = if (potentialHandlers.size == 0) {
                        null
                    } else if (potentialHandlers.size == 1) {
                        intent.component = ComponentName(potentialHandlers[0].activityInfo.packageName, potentialHandlers[0].activityInfo.name)
                        intent

                    } else {
                        //multiple intent filters found -- show chooser
                        intent.component = ComponentName(potentialHandlers[0].activityInfo.packageName, potentialHandlers[0].activityInfo.name)

                        // grab everything after the first intent for use in the initialIntents array below
                        val intentArray = arrayOfNulls<Intent>(potentialHandlers.size - 1)
                        for (i in 1 until potentialHandlers.size) {
                            val intent2 = Intent(Intent.ACTION_VIEW)
                            intent2.data = Uri.parse(urlString)
                            intent2.component = ComponentName(potentialHandlers[i].activityInfo.packageName, potentialHandlers[i].activityInfo.name)
                            intentArray[i - 1] = intent2
                        }

                        val chooser = Intent.createChooser(intent, pickAppText)
                        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
                        chooser
                    }

                    if (intentToUse != null) {
                        try {
                            context.startActivity(intentToUse)
                            if (finishActivityOnLoad) {
                                (context as Activity).finish()
                            }
                            return true

                        } catch (e: Exception) {
                            // A launch failure is only printed, then falls through to return false
                            // so the WebView loads the URL.
                            e.printStackTrace()
                        }
                    }
                    return false
                }
            }
        } else if ("intent" == scheme) {
            var intentToUse: Intent? = null

            try {
                // BROWSABLE is added and the component and selector are cleared, so the system
                // resolves the intent only to activities that accept browsable links, not to a
                // target named in the URL.
                intentToUse = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME)
                intentToUse.addCategory(Intent.CATEGORY_BROWSABLE)
                intentToUse.component = null
                intentToUse.selector = null
                val canStartActivity = DisplayConfig.canResolve(context, intentToUse)
                if (canStartActivity) {
                    context.startActivity(intentToUse)
                } else {
                    val fallback = intentToUse.getStringExtra("browser_fallback_url")
                    val fallbackScheme = fallback?.let { Uri.parse(it).scheme }
                    if (fallback != null && ("http".equals(fallbackScheme, ignoreCase = true) || "https".equals(fallbackScheme, ignoreCase = true))) {
                        view.loadUrl(fallback)
                        return true
                    }
                }

            } catch (e: URISyntaxException) {
                Logger.main.error(e)
                UiUtils.showToast(R.string.activity_to_resolve_intent_not_found, context)
            }
            // Finishes whenever finishActivityOnLoad is true, even if nothing launched or parsing
            // failed; a loaded fallback returns before this.
            if (finishActivityOnLoad) {
                (context as Activity).finish()
            }
        } else if (FLWebView.EXTERNAL_SCHEMES.contains(scheme)) {
            // Schemes in EXTERNAL_SCHEMES go to any app via ACTION_VIEW; if none exists the error
            // is logged and the activity stays open.
            val externalIntent = Intent(Intent.ACTION_VIEW, uri)
            try {
                context.startActivity(externalIntent)
                if (finishActivityOnLoad) {
                    (context as Activity).finish()
                }
            } catch (e: ActivityNotFoundException) {
                Logger.main.error(e)
            }
        }
        return true
    }

    companion object {
        @JvmField val log = Logger("FLWebViewClient")
        /**
         * Used with find(), so a match anywhere in the URL counts.
         */
        val VIDEO_URL_PATTERN = Pattern.compile("(.*youtube.com/watch\\?v=.*)|(.*vimeo.com/.*\\d+)")

        /**
         * Checks only the encoded path's ending, case-sensitively and without a dot, so /photo.jpg
         * and /imagejpg match but /photo.JPG and /x?f=a.png don't.
         */
        @JvmStatic
        fun isImageUrl(parsedUrl: HttpUrl): Boolean =
                parsedUrl.encodedPath.run { endsWith("jpg") || endsWith("jpeg") || endsWith("png") || endsWith("gif") }
    }
}
