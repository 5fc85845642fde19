/*
 * Property delegates built on lazy without synchronization, so each lookup runs once, on first
 * read, and is meant to be read from one thread. The requireViewById lookups throw when the id is
 * missing instead of yielding null, so reading an activity binding before its content is set
 * fails.
 */
@file:JvmName("ViewBindings")

package unnamed

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/*
 * Property delegates that look a view or a dimension up on first use: `val title: TextView by bindView(R.id.title)`.
 */

fun <V : View> View.bindView(id: Int): Lazy<V> = lazy(LazyThreadSafetyMode.NONE) { ViewCompat.requireViewById<V>(this, id) }

fun <V : View> Activity.bindView(id: Int): Lazy<V> =
    lazy(LazyThreadSafetyMode.NONE) { ActivityCompat.requireViewById<V>(this, id) }

/**
 * Searches itemView, which the holder has from construction.
 */
fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): Lazy<V> =
    lazy(LazyThreadSafetyMode.NONE) { ViewCompat.requireViewById<V>(itemView, id) }

/**
 * The dimension is rounded to whole pixels by getDimensionPixelSize.
 */
fun View.bindDimen(id: Int): Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) { resources.getDimensionPixelSize(id) }

/**
 * Views come back in the order of the ids given.
 */
fun <V : View> RecyclerView.ViewHolder.bindViews(vararg ids: Int): Lazy<List<V>> =
    lazy(LazyThreadSafetyMode.NONE) { ids.map { ViewCompat.requireViewById<V>(itemView, it) } }

fun Activity.bindColor(id: Int): Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) { ContextCompat.getColor(this, id) }

fun Activity.bindString(id: Int): Lazy<String> = lazy(LazyThreadSafetyMode.NONE) { getString(id) }

fun View.bindString(id: Int): Lazy<String> = lazy(LazyThreadSafetyMode.NONE) { resources.getString(id) }
