/*
 * Falls back to the default toString when JSON serialization returns null.
 */
package unnamed

/**
 * Base of the server models read and written by [JsonHelper]; prints as its JSON form.
 */
open class BaseModel {
    override fun toString(): String = JsonHelper.toJson(this) ?: super.toString()
}
