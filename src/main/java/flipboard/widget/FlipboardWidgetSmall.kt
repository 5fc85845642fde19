/*
 * Small widget: supplies the small layout and reports its type as "small".
 */
package flipboard.widget

import flipboard.core.R

class FlipboardWidgetSmall : FlipboardWidgetProvider() {
    override val layout = R.layout.widget_small
    override val widgetType = "small"
}
