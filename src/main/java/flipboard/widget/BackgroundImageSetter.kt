/*
 * Puts a loaded bitmap into the widget's background image view on the held RemoteViews, as a
 * consumer callback.
 */
package flipboard.widget

import android.graphics.Bitmap
import android.widget.RemoteViews

import flipboard.core.R

import unnamed.CheckedConsumer

/**
 * Sets the background image of the widget.
 */
class BackgroundImageSetter<T : Any>(private val remoteViews: RemoteViews) : CheckedConsumer<Bitmap> {
    override fun accept(bitmap: Bitmap) = remoteViews.setImageViewBitmap(R.id.widget_background_image, bitmap)
}
