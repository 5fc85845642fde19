/*
 * Adds one field, exposed to Java directly, holding the resource being shown. It is null until
 * assigned.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** WebView that remembers the item it shows. */
open class BaseWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    @JvmField var validItem: NamedResource<*>? = null
}
