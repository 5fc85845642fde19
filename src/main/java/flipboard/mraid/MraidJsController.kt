/*
 * Pushes MraidView state into the page's mraid object by evaluating JavaScript in the view's
 * WebView. It reads state, previousState and currentRect directly from the view it holds.
 */
package flipboard.mraid

import unnamed.DisplayConfig

internal class MraidJsController(val view: MraidView) {

    /**
     * Fires only when state differs from previousState, then records it. For example, after
     * LOADING becomes EXPANDED the first call fires "expanded" and returns true, and a second call
     * returns false.
     */
    fun notifyStateChanged(): Boolean {
        if (view.previousState != view.state) {
            val state = view.state
            view.webView.evaluateJavascript("mraid.fireStateChangeEvent(\"${state.value}\")", null)
            view.previousState = view.state
            return true
        }
        return false
    }

    fun fireViewableChange(viewable: Boolean) {
        view.webView.evaluateJavascript("mraid.fireViewableChangeEvent($viewable)", null)
    }

    fun updateCurrentPosition() {
        val view = view
        val left = DisplayConfig.pxToDp(view.currentRect.left, view.context)
        val top = DisplayConfig.pxToDp(view.currentRect.top, view.context)
        val width = DisplayConfig.pxToDp(view.currentRect.width(), view.context)
        val height = DisplayConfig.pxToDp(view.currentRect.height(), view.context)

        view.webView.evaluateJavascript("mraid.setCurrentPosition($left, $top, $width, $height)", null)
    }
}
