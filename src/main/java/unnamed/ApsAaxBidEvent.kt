package unnamed

import org.json.JSONException
import org.json.JSONObject

/**
 * Event for the result of an AAX bid call.
 *
 * @param result the [AaxBidResult]
 * @param hostname the hostname of the bid.
 */
class ApsAaxBidEvent(override val result: AaxBidResult, private val hostname: String) :
    ApsMetricsPerfEvent<AaxBidResult>(result) {

    /**
     * Optional flag, reported as "rf" when set.
     */
    var resolved: Boolean? = null

    /**
     * Converts this object to its JSON representation.
     *
     * @return a [JSONObject] representing the object's items.
     */
    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val json = super.toJson()
        // Keys are "h" and "rf"; "rf" is left out while resolved is null.
        json.put("h", hostname)
        resolved?.let { json.put("rf", it) }
        return json
    }

    /**
     * The result is compared by reference and the hostname by value; resolved is ignored by equals
     * and hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApsAaxBidEvent) return false
        if (result !== other.result) return false
        return hostname == other.hostname
    }

    override fun hashCode(): Int {
        var result1 = result.hashCode()
        result1 = 31 * result1 + hostname.hashCode()
        return result1
    }

    override fun toString(): String =
        "ApsMetricsPerfAaxBidEvent(result=$result, hostname=$hostname)"
}
