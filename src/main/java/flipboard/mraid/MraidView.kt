/*
 * Hosts an ad page in an MraidWebView and serves both sides of the MRAID bridge: the page calls
 * MraidJsInterface methods, and native code answers through MraidJsController. loadContent sets
 * LOADING and loads the HTML, optionally with the OMID script inserted. Once the page reports it
 * loaded and the view is laid out, setPageReady sends the initial MRAID setup and moves to
 * DEFAULT. expand and close move the WebView into and out of a black container and switch between
 * DEFAULT and EXPANDED. MraidWebView's layout callback then reports the resulting position and
 * state to the page.
 */
package flipboard.mraid

import flipboard.service.FlipboardManager
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.RelativeLayout
import flipboard.ads.OmidScriptLoader
import java.util.ArrayList
import unnamed.AdLifecycle
import unnamed.DisplayConfig
import unnamed.HtmlLoader
import unnamed.HtmlScriptInjector
import unnamed.MraidWebViewClient

/**
 * Hosts an ad creative in a WebView and drives it through the MRAID JavaScript bridge.
 */
internal class MraidView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), AdLifecycle {

    /**
     * Created in init and kept as this view's child, except while expanded, when it sits inside
     * expandContainer.
     */
    val webView: MraidWebView
    internal val jsInterface = MraidJsInterface()
    internal val jsController = MraidJsController(this)

    /**
     * Null until the first notifyStateChanged, so that first call fires an event whatever the
     * state is.
     */
    internal var previousState: ViewState? = null
    /**
     * Moves from LOADING (loadContent) to DEFAULT (setPageReady) to EXPANDED (expand) and back to
     * DEFAULT (end of the close animation); its value string is what the page receives.
     */
    var state = ViewState.DEFAULT
    /**
     * Set by the page through useCustomClose; when true, expand adds no native close button.
     */
    @JvmField var customCloseEnabled = false
    /**
     * Set by onPageLoaded off the main thread; MraidWebView's LOADING layout checks it before
     * posting setPageReady.
     */
    internal var pageLoaded = false
    /**
     * Screen pixels sent by updateCurrentPosition; MraidWebView sets it from its own bounds when
     * EXPANDED and from defaultRect when DEFAULT.
     */
    internal var currentRect = Rect()
    /**
     * Screen bounds of this view, captured only during layouts while LOADING.
     */
    internal var defaultRect = Rect()
    /**
     * Starts at 0 by 0 and is filled from displayMetrics during a LOADING layout; setPageReady
     * sends it to the page.
     */
    private var screenSize = ScreenSize(0, 0)
    /**
     * Filled once at construction; the cast requires the context to be an Activity and throws
     * otherwise.
     */
    private val displayMetrics = DisplayMetrics().also {
        (context as Activity).windowManager.defaultDisplay.getMetrics(it)
    }
    /**
     * setPageReady announces each entry to the page as supported; features not in the set are
     * never announced.
     */
    var supportedFeatures: Set<MraidFeature> = emptySet()

    // WebView callbacks

    var mraidNativeFeatureCallTel: (String?) -> Unit = {}
    var mraidNativeFeatureOpenBrowser: (String?) -> Unit = {}
    var mraidNativeFeatureSendSms: (String?) -> Unit = {}
    var mraidNativeFeaturePlayVideo: (String?) -> Unit = {}

    /**
     * mraidViewExpanded runs from MraidWebView's layout when the expanded state is first reported,
     * mraidViewClosed at the end of the close animation, and mraidViewLoaded from onPageLoaded off
     * the main thread.
     */
    var mraidViewExpanded: () -> Unit = {}
    var mraidViewClosed: () -> Unit = {}
    var mraidViewLoaded: () -> Unit = {}
    /**
     * Black holder the WebView moves into on expand; close empties it and detaches it from this
     * view.
     */
    @JvmField val expandContainer = RelativeLayout(context)
    /**
     * On expand it goes into a separate layer added to the activity window, outside this view's
     * hierarchy.
     */
    @JvmField val closeButton = ImageView(context).apply {
        setImageResource(R.drawable.mraid_close)
    }

    init {
        webView = MraidWebView(this, context)
        webView.apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            isScrollContainer = false
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            isFocusableInTouchMode = true
            // The page reaches jsInterface under this name; its @JavascriptInterface methods are
            // called off the main thread.
            addJavascriptInterface(jsInterface, "FlipboardMRAIDBridge")
            settings.javaScriptEnabled = true
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            webViewClient = MraidWebViewClient(this@MraidView)
        }
        addView(webView)
    }

    /**
     * Setting this applies the formatter to the WebView's current user agent, so a second
     * assignment formats the already formatted string; the initial identity value never runs.
     */
    var userAgentFormatter: (String) -> String = { it }
        set(value) {
            field = value
            webView.settings.apply {
                this.userAgentString = value(userAgentString)
            }
        }

    /**
     * Clears the WebView and enters LOADING even when htmlSnippet is null or empty; in that case
     * nothing more is loaded.
     */
    fun loadContent(htmlSnippet: String?, injectOmidScript: Boolean) {
        webView.loadUrl("about:blank")

        state = ViewState.LOADING
        if (!TextUtils.isEmpty(htmlSnippet)) {
            val html = if (injectOmidScript) {
                val pageHtml = HtmlLoader.load(context, htmlSnippet)
                val omidScript = OmidScriptLoader.loadOmidScript(context)
                val scriptTag = "<script type=\"text/javascript\">$omidScript</script>"
                // Throws IllegalArgumentException on an empty page, but only on the OMID path.
                require(pageHtml.isNotEmpty()) { "HTML is null or empty" }

                // Ranges of HTML comments in the page, as [start, end] pairs
                val commentRanges = ArrayList<IntArray>()
                // Each "<!--" is paired with the next "-->" after it, and scanning resumes past
                // that marker. For example, "<!--a-->x" gives [0, 5], where 5 is where "-->"
                // starts. An unclosed comment runs to length and ends the scan.
                val length = pageHtml.length
                var index = 0
                while (index < length) {
                    val commentStart = pageHtml.indexOf("<!--", index)
                    if (commentStart >= 0) {
                        val commentEnd = pageHtml.indexOf("-->", commentStart)
                        if (commentEnd >= 0) {
                            commentRanges.add(intArrayOf(commentStart, commentEnd))
                            index = commentEnd + 3
                            continue
                        }
                        commentRanges.add(intArrayOf(commentStart, length))
                    }
                    index = length
                }
                val ranges = commentRanges.toTypedArray()

                // Try each pattern in turn; fall back to prepending the script tag
                val builder = StringBuilder(pageHtml.length + 16 + scriptTag.length)
                // The chain tries HEAD_OPEN, BODY_OPEN, HTML_OPEN, SCRIPT_OPEN, DOCTYPE,
                // BODY_CLOSE and HTML_CLOSE in that order, giving each the comment ranges. The
                // first call that returns true stops it, and builder's text becomes the page; if
                // none does, the tag is prepended.
                if (HtmlScriptInjector.insertAfter(pageHtml, builder, HtmlScriptInjector.HEAD_OPEN, scriptTag, ranges) ||
                    HtmlScriptInjector.insertBefore(pageHtml, builder, HtmlScriptInjector.BODY_OPEN, scriptTag, ranges) ||
                    HtmlScriptInjector.insertAfter(pageHtml, builder, HtmlScriptInjector.HTML_OPEN, scriptTag, ranges) ||
                    HtmlScriptInjector.insertBefore(pageHtml, builder, HtmlScriptInjector.SCRIPT_OPEN, scriptTag, ranges) ||
                    HtmlScriptInjector.insertAfter(pageHtml, builder, HtmlScriptInjector.DOCTYPE, scriptTag, ranges) ||
                    HtmlScriptInjector.insertBefore(pageHtml, builder, HtmlScriptInjector.BODY_CLOSE, scriptTag, ranges) ||
                    HtmlScriptInjector.insertBefore(pageHtml, builder, HtmlScriptInjector.HTML_CLOSE, scriptTag, ranges)
                ) {
                    builder.toString()
                } else {
                    scriptTag + pageHtml
                }
            } else {
                HtmlLoader.load(context, htmlSnippet)
            }

            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }
    }

    /**
     * Resumes or pauses the WebView and tells the page whether it is viewable, then returns the
     * input unchanged.
     */
    override fun onVisibilityChanged(visibility: Boolean): Boolean {
        with(jsController) {
            if (visibility) {
                webView.onResume()
                fireViewableChange(true)
            } else {
                webView.onPause()
                fireViewableChange(false)
            }
        }
        return visibility
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Measured only while LOADING, so defaultRect and screenSize keep the values that
        // setPageReady and later DEFAULT layouts rely on.
        if (state == ViewState.LOADING) {
            with(displayMetrics) {
                // displayMetrics is read only once, so this replaces the initial 0 by 0 size on
                // the first LOADING layout and finds no change afterwards.
                if (widthPixels != screenSize.width || heightPixels != screenSize.height) {
                    screenSize = ScreenSize(widthPixels, heightPixels)
                }
            }

            val width = width
            val height = height
            // Screen coordinates: a view at (0, 200) sized 1080 by 600 gives Rect(0, 200, 1080,
            // 800).
            val location = intArrayOf(0, 0)
            this.getLocationOnScreen(location)
            val l = location[0]
            val t = location[1]
            val r = l + width
            val b = t + height
            defaultRect = Rect(l, t, r, b)
        }
    }

    /**
     * Entry points the page calls; close and expand post their work to the main thread before
     * touching views.
     */
    inner class MraidJsInterface {
        /**
         * True from the start of the close fade until it ends, so close calls made during the
         * animation do nothing.
         */
        @JvmField var closing = false

        /**
         * Window layer holding the close button, kept so the close animation can remove it.
         */
        private var closeLayer: View? = null

        @JavascriptInterface
        fun useCustomClose(customCloseEnabled: Boolean) {
            this@MraidView.customCloseEnabled = customCloseEnabled
        }

        @JavascriptInterface
        fun close() {
            // Does nothing unless the view is EXPANDED and not already closing. Otherwise it fades
            // the view out over 300 ms, and AnimationCloseListener restores the layout when the
            // fade ends.
            FlipboardManager.instance.postOnMainThread(Runnable {
                if (closing || state != ViewState.EXPANDED) {
                    return@Runnable
                }

                closing = true

                val animation = AlphaAnimation(1.0f, 0.0f).apply {
                    interpolator = AccelerateInterpolator()
                    duration = 300
                }

                animation.setAnimationListener(AnimationCloseListener(this@MraidView))
                this@MraidView.startAnimation(animation)
            })
        }

        @JavascriptInterface
        fun open(urlString: String) {
            // Matching is by exact, case-sensitive prefix: "sms:" and "tel:" go to their own
            // callbacks, and anything else, such as an https link or "SMS:5", goes to the browser
            // callback.
            when {
                urlString.startsWith("sms:") -> {
                    mraidNativeFeatureSendSms(urlString)
                }
                urlString.startsWith("tel:") -> {
                    mraidNativeFeatureCallTel(urlString)
                }
                else -> {
                    mraidNativeFeatureOpenBrowser(urlString)
                }
            }
        }

        @JavascriptInterface
        fun playVideo(urlString: String) {
            mraidNativeFeaturePlayVideo(urlString)
        }

        @JavascriptInterface
        fun onPageLoaded() {
            pageLoaded = true
            mraidViewLoaded()
            if (isLaidOut) {
                FlipboardManager.instance.postOnMainThread(Runnable { setPageReady() })
            }
        }

        @JavascriptInterface
        fun expand() {
            FlipboardManager.instance.postOnMainThread(Runnable {
                // Expansion is allowed only from DEFAULT or LOADING, so an expand call while
                // EXPANDED is ignored.
                if (state != ViewState.DEFAULT && state != ViewState.LOADING) {
                    return@Runnable
                }

                // Ensure the expandContainer is not attached to another container
                (expandContainer.parent as? ViewGroup)?.removeView(expandContainer)

                with(expandContainer) {
                    removeAllViews()
                    setBackgroundColor(Color.BLACK)
                }

                // The webView is detached from its current parent before it is added here.
                (webView.parent as? ViewGroup)?.removeView(webView)
                expandContainer.addView(webView)

                // Holds the close button and is added to the activity window, so close can remove
                // it separately from this view.
                val content = RelativeLayout(context)

                val shouldShowCloseButton = !customCloseEnabled
                if (shouldShowCloseButton) {
                    closeButton.setOnClickListener { close() }
                    content.addView(closeButton, DisplayConfig.getExpandCloseParams(context))
                }

                // The container fills this view, so the expanded ad takes up this view's bounds.
                this@MraidView.addView(expandContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

                val animation = AlphaAnimation(0.0f, 1.0f).apply {
                    interpolator = AccelerateInterpolator()
                    duration = 300
                }
                this@MraidView.startAnimation(animation)
                (context as? Activity)?.window?.addContentView(content, LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT))
                // Stored even if the context is not an Activity and the layer was never attached;
                // removal on close then finds no parent and does nothing.
                closeLayer = content
                // After this, the WebView's next layout reports the new position and fires the
                // expanded state change and mraidViewExpanded.
                state = ViewState.EXPANDED
            })
        }

        inner class AnimationCloseListener(private val view: MraidView) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            /**
             * Reverses expand in order. It empties and detaches the container (the cast throws if
             * it has no parent), puts the WebView back, removes the close button and layer,
             * returns to DEFAULT and clears closing, all before mraidViewClosed runs.
             */
            override fun onAnimationEnd(animation: Animation) {
                with(view) {
                    with(expandContainer) {
                        removeAllViews()
                        (parent as ViewGroup).removeView(this)
                    }
                    // Putting the WebView back leads to a DEFAULT layout, which restores
                    // currentRect from defaultRect and fires the "default" state change.
                    addView(webView)
                    (closeButton.parent as? ViewGroup)?.removeView(closeButton)
                    closeLayer?.let { (it.parent as? ViewGroup)?.removeView(it) }
                    closeLayer = null

                    state = ViewState.DEFAULT
                    closing = false

                    mraidViewClosed()
                }
            }
        }
    }

    /**
     * Sends the initial setup in a fixed order: log level, inline placement, supported features,
     * the state change, the ready event, then screen size and position. This way the page learns
     * its state before fireReadyEvent.
     */
    fun setPageReady() {
        state = ViewState.DEFAULT

        with(jsController) {
            with(view) {
                webView.evaluateJavascript("mraid.logLevel = mraid.LogLevelEnum.ERROR;", null)

                // Set placement type to inline
                webView.evaluateJavascript("mraid.setPlacementType(\"${PlacementType.INLINE.value}\")", null)

                // Announce each supported feature
                supportedFeatures.forEach { feature ->
                    webView.evaluateJavascript("mraid.setSupports(\"${feature.value}\", true);", null)
                }

                // On first readiness previousState is null, so this fires "default"; if the state
                // is already DEFAULT and was reported, nothing fires.
                notifyStateChanged()

                // Fire the ready event
                webView.evaluateJavascript("mraid.fireReadyEvent()", null)

                with(screenSize) {
                    val screenWidth = DisplayConfig.pxToDp(width, context)
                    val screenHeight = DisplayConfig.pxToDp(height, context)
                    webView.evaluateJavascript("mraid.setScreenSize($screenWidth, $screenHeight)", null)
                }

                // This sends currentRect, which stays empty unless a layout has set it; the
                // defaultRect position sent next is the last one the page receives.
                updateCurrentPosition()

                with(defaultRect) {
                    val positionX = DisplayConfig.pxToDp(left, context)
                    val positionY = DisplayConfig.pxToDp(top, context)
                    val positionWidth = DisplayConfig.pxToDp(width(), context)
                    val positionHeight = DisplayConfig.pxToDp(height(), context)

                    webView.evaluateJavascript("mraid.setCurrentPosition($positionX, $positionY, " +
                            "$positionWidth, $positionHeight)", null)
                }
            }
        }
    }

    /**
     * Each value string is the state name passed to mraid.fireStateChangeEvent.
     */
    enum class ViewState(val value: String) {
        DEFAULT("default"),
        LOADING("loading"),
        EXPANDED("expanded"),
        RESIZED("resized"),
        HIDDEN("hidden")
    }

    private class ScreenSize(val width: Int, val height: Int)

    /**
     * value is the feature name passed to mraid.setSupports.
     */
    enum class MraidFeature(val value: String) {
        SMS("sms"),
        TEL("tel"),
        INLINE_VIDEO("inlineVideo"),
        CALENDAR("calendar"),
        STORE_PICTURE("storePicture")
    }

    /**
     * value is the string passed to mraid.setPlacementType.
     */
    private enum class PlacementType(val value: String) {
        INLINE("inline"),
        INTERSTITIAL("interstitial")
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
