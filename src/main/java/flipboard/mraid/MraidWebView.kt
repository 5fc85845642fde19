/*
 * Lets the WebView's own layout and window visibility drive the MRAID bridge of the MraidView that
 * owns it. Each layout reads the owner's state: LOADING posts setPageReady once the page has
 * loaded, EXPANDED measures and reports this WebView's screen bounds, and DEFAULT reports the
 * owner's saved defaultRect. Other states send nothing. Window visibility changes resume or pause
 * the WebView.
 */
package flipboard.mraid

import flipboard.service.FlipboardManager
import android.content.Context
import android.graphics.Rect
import android.webkit.WebView
import flipboard.mraid.MraidView.ViewState

/**
 * WebView that reports its layout and visibility changes to the MRAID bridge.
 */
internal class MraidWebView(private val owner: MraidView, context: Context) : WebView(context) {
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Send position info to the JavaScript side
        with(owner) {
            when (state) {
                ViewState.LOADING -> if (pageLoaded) {
                    // Posted rather than run inline, and only after onPageLoaded has set
                    // pageLoaded.
                    FlipboardManager.instance.postOnMainThread(Runnable { setPageReady() })
                }
                ViewState.EXPANDED -> {
                    val width = this@MraidWebView.width
                    val height = this@MraidWebView.height
                    val location = intArrayOf(0, 0)
                    this@MraidWebView.getLocationOnScreen(location)
                    val l = location[0]
                    val t = location[1]
                    val r = l + width
                    val b = t + height
                    // These are the bounds of this WebView, not of the owner, in screen pixels.
                    currentRect = Rect(l, t, r, b)
                    jsController.updateCurrentPosition()
                    with(jsController) {
                        // notifyStateChanged returns true only on the first layout after entering
                        // EXPANDED, so mraidViewExpanded runs once per expansion.
                        if (notifyStateChanged()) {
                            mraidViewExpanded()
                        }
                    }
                }
                ViewState.DEFAULT -> {
                    // A copy, so currentRect and defaultRect never share one Rect.
                    currentRect = Rect(defaultRect)
                    with(jsController) {
                        updateCurrentPosition()
                        notifyStateChanged()
                    }
                }
                else -> {}
            }
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // This checks the window visibility passed in, not the view's own visibility.
        if (visibility == VISIBLE) {
            onResume()
        } else {
            onPause()
        }
    }
}
