/*
 * Handles the widget broadcasts. A loading action shows the spinner on each listed widget, a
 * refresh action reruns onUpdate for the listed ids, and any other action goes to the standard
 * AppWidgetProvider handling. onUpdate rebuilds each widget's RemoteViews from the subclass
 * layout. It points a tap at LaunchActivity, tagged with the subclass's widgetType, and fills the
 * title and background from the first item of the shared updater. An image is loaded
 * asynchronously, and the widget is pushed once that load settles.
 */
package flipboard.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import flipboard.activities.LaunchActivity
import flipboard.core.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.ImageLoader

/**
 * A home-screen widget showing the newest item of its section over that item's image; a tap opens
 * the app. The section's [WidgetSectionUpdater] sends the update, loading and refresh broadcasts.
 */
abstract class FlipboardWidgetProvider : AppWidgetProvider() {
    enum class WidgetAction(val keyValue: String) {
        ACTION_WIDGET_LOADING("flipboard.widget.action.LOADING"),
        ACTION_WIDGET_REFRESH("flipboard.widget.action.REFRESH")
    }

    protected abstract val layout: Int

    /** The widget's name in usage events. */
    protected abstract val widgetType: String

    override fun onReceive(context: Context, intent: Intent) {
        // With no ids extra, a loading broadcast changes nothing and a refresh broadcast is
        // ignored.
        val ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
        when (intent.action) {
            WidgetAction.ACTION_WIDGET_LOADING.keyValue -> ids?.forEach {
                val views = RemoteViews(context.packageName, layout)
                views.setViewVisibility(R.id.widget_loading, View.VISIBLE)
                // A partial update merges only the visibility change, so the title and image
                // already shown stay in place.
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(it, views)
            }
            WidgetAction.ACTION_WIDGET_REFRESH.keyValue -> if (ids != null) onUpdate(context, AppWidgetManager.getInstance(context), ids)
            else -> super.onReceive(context, intent)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            val views = RemoteViews(context.packageName, layout)
            // A full update starts by hiding the loading indicator again.
            views.setViewVisibility(R.id.widget_loading, View.GONE)
            val open = LaunchActivity.createStartIntent(context, "widget")
                .putExtra("launch_from", "widget")
                .putExtra("extra_widget_type", widgetType)
                .putExtra("extra_widget_tap_type", "open")
            views.setOnClickPendingIntent(R.id.widget_root,
                PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            val item = FlipboardWidgetManager.instance.updaterFor(context, id)?.items?.firstOrNull()
            views.setTextViewText(R.id.widget_title, item?.title ?: context.getString(R.string.flipboard_app_title))
            // With no updater or no item, the title falls back to the app title and the pattern
            // background is pushed at once, with no image load.
            if (item == null) {
                views.setImageViewResource(R.id.widget_background_image, R.drawable.background_pattern)
                appWidgetManager.updateAppWidget(id, views)
                continue
            }
            // The image is resized to 600 by 600 and written into views before the update.
            // onErrorReturn turns a failed load into a value, so the subscriber still runs and
            // pushes the views on the main thread.
            ImageLoader.with(context).load(item.availableImage).resize(WIDGET_IMAGE_SIZE, WIDGET_IMAGE_SIZE)
                .doOnNext(BackgroundImageSetter<Bitmap>(views))
                .doOnError(WidgetImageErrorLogger)
                .map<Any> { it }
                .onErrorReturn(BackgroundPatternApplier<Any, Any>(this, views))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { appWidgetManager.updateAppWidget(id, views) }
        }
    }

    companion object {
        private const val WIDGET_IMAGE_SIZE = 600
    }
}
