/*
 * Typed readers of parcelable and serializable extras through IntentCompat; both return null when
 * the extra is absent.
 */
package unnamed

import android.content.Intent
import androidx.core.content.IntentCompat
import java.io.Serializable

fun <T : Any> Intent.getParcelableExtraCompat(name: String, clazz: Class<T>): T? =
    IntentCompat.getParcelableExtra(this, name, clazz)

fun <T : Serializable> Intent.getSerializableExtraCompat(name: String, clazz: Class<T>): T? =
    IntentCompat.getSerializableExtra(this, name, clazz)
