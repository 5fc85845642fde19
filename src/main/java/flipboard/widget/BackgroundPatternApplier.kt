/*
 * On an error, points the widget background image view at the bundled background pattern drawable
 * and returns the Empty singleton, so a failed image still leaves a background.
 */
package flipboard.widget

import android.widget.RemoteViews

import unnamed.Empty
import unnamed.RequestFunction

/**
 * Applies a default widget background pattern image.
 */
class BackgroundPatternApplier<T, R : Any>(provider: FlipboardWidgetProvider, private val remoteViews: RemoteViews) : RequestFunction<Throwable, Empty> {
    override fun apply(t: Throwable): Empty {
        remoteViews.setImageViewResource(flipboard.core.R.id.widget_background_image, flipboard.core.R.drawable.background_pattern)
        return Empty.INSTANCE
    }
}
