package unnamed

import java.util.Currency

/**
 * In App Purchases event
 *
 * @param eventName The name of the event
 * @param amount The amount of the in app purchase
 * @param currency The currency of the amount
 */
class InAppPurchaseEvent(
    val eventName: String,
    val amount: Double,
    val currency: Currency,
) {

    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            other is InAppPurchaseEvent &&
                eventName == other.eventName &&
                amount.compareTo(other.amount) == 0 &&
                currency == other.currency
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        var result = eventName.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + currency.hashCode()
        return result
    }

    override fun toString(): String =
        "InAppPurchase(eventName=$eventName, amount=$amount, currency=$currency)"
}
