/*
 * Medium widget: supplies the medium layout and reports its type as "medium".
 */
package flipboard.widget

import flipboard.core.R

class FlipboardWidgetMedium : FlipboardWidgetProvider() {
    override val layout = R.layout.widget_medium
    override val widgetType = "medium"
}
