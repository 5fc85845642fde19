/*
 * Shows a URL taken from the fragment arguments in a web view, with an animated progress bar and
 * external handling for some link schemes. onAttach matches the URL against the configured terms,
 * privacy and account help addresses and logs an enter usage event for those pages; onDetach logs
 * the matching exit event from the same pageType. For account help pages, a lifecycle observer
 * that runs once adds a help button to the activity toolbar. Links with a scheme in FLWebView's
 * external set, or with mailto, leave the web view through openUriExternally.
 */
package unnamed

import android.content.res.Resources
import android.animation.ObjectAnimator
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.FLWebView
import flipboard.toolbox.usage.UsageEvent

class WebViewFragment : BaseLifecycleFragment() {
    
    /**
     * Set in onAttach and read in onDetach; null means the page is not one of the tracked
     * first-launch pages, so no usage events are sent.
     */
    var pageType: String? = null
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val url = requireArguments().getString("extra_url") ?: ""
        // Exact matches are tested first; the account help address only needs to be a
        // case-sensitive prefix, so that URL followed by query parameters still counts.
        pageType = when {
            url == ConfigLoader.getConfig().TermsOfUseURLString -> "tos"
            url == ConfigLoader.getConfig().PrivacyPolicyURLString -> "privacy_policy"
            else -> if (!url.startsWith(
                    ConfigLoader.getConfig().AccountHelpURLString,
                    false
                )
            ) null else "forget_username_pwd"
        }
        if (pageType != null) {
            val ue=
                UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.firstlaunch).set(UsageEvent.CommonEventData.type, pageType)
            ue.submit()
        }
        // The help button is added to the toolbar on the first resume only. The observer then
        // removes itself, so later resumes add no more buttons.
        if (pageType == "forget_username_pwd") {
            activity?.lifecycle?.addObserver(object : LifecycleListener {

                // If the activity or its toolbar2 is null, no button is added, yet the observer is
                // still removed, so no later resume tries again.
                override fun onResume(owner: LifecycleOwner) {
                    (activity as FlipboardActivity?)?.toolbar2?.let { bar ->
                        val textView = LayoutInflater.from(context).inflate(R.layout.toolbar_text_button, bar, false) as TextView
                        textView.setText(R.string.help_button)
                        textView.setOnClickListener(HelpClickListener(this@WebViewFragment))
                        bar.addView(textView)
                    }
                    owner.lifecycle.removeObserver(this)
                }
            })
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view= inflater.inflate(R.layout.generic_webview, container, false)
        // The layout must contain both views; !! throws if either id is missing.
        val progressBar = view.findViewById<ProgressBar>(R.id.generic_webview_loading_progress)!!
        val webView = view.findViewById<FLWebView>(R.id.generic_webview_webview)!!
        
        webView.setWebChromeClient(object : FlipboardWebChromeClient() {
            // One listener is shared by every progress animator this client starts.
            private val animatorListener = ProgressAnimatorListener(progressBar)
            override fun onCloseWindow(window: WebView) {
                activity?.finish()
            }
    
            override fun onProgressChanged(view2: WebView, progress: Int) {
                super.onProgressChanged(view2, progress)
                // Each progress report animates the bar from its current value to the new one over
                // 100 ms; when an animation ends at 100, the listener resets the bar to 0.
                val animator: ObjectAnimator = ObjectAnimator.ofInt(progressBar, "progress", progress)
                animator.setDuration(100)
                animator.setInterpolator(DecelerateInterpolator())
                animator.addListener(animatorListener)
                animator.start()
            }
        })
        webView.setWebViewClient(object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                progressBar.progress = 0
            }
    
            // Both overloads go through openUriExternally, and returning true keeps the web view
            // from loading the URL; otherwise the default decision applies. This overload covers
            // API 24 and later, and the String form covers older versions.
            @TargetApi(24)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return WebViewFragment.openUriExternally(this@WebViewFragment, view.context, request.url) || super.shouldOverrideUrlLoading(view, request)
            }
    
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return WebViewFragment.openUriExternally(this@WebViewFragment, view.context, Uri.parse(url)) || super.shouldOverrideUrlLoading(view, url)
            }
        })
        // Unlike onAttach, a missing extra_url here throws IllegalStateException from
        // checkNotNull.
        webView.loadUrl(checkNotNull(arguments?.getString("extra_url")))
        return view
    }
    
    override fun onDetach() {
        // Paired with the enter event sent in onAttach for the same pageType.
        if (pageType != null) {
            UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.firstlaunch).set(UsageEvent.CommonEventData.type, pageType).submit()
        }
        super.onDetach()
    }
    
    companion object {
        /**
         * Returns true after starting an activity for the URI, a VIEW intent for external schemes
         * or a SENDTO intent for mailto; false leaves the decision to the web view. The fragment
         * argument is not used.
         */
        fun openUriExternally(fragment: WebViewFragment, context: Context, uri: Uri): Boolean {
            val scheme = uri.scheme
            if (FLWebView.EXTERNAL_SCHEMES.contains(scheme)) {
                Resources.getSystem().displayMetrics
                context.startActivity(Intent("android.intent.action.VIEW", uri))
                return true
            } else if (scheme == "mailto") {
                val emailIntent = Intent("android.intent.action.SENDTO")
                emailIntent.setData(uri)
                context.startActivity(emailIntent)
                return true
            }
            return false
        }
    }
}
