/*
 * Gson type token that captures the generic type ArrayList<NotificationMessage> so such lists can
 * be deserialized.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import flipboard.model.NotificationMessage

class NotificationListTypeToken : TypeToken<ArrayList<NotificationMessage>>()
