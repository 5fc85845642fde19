/*
 * Session event kinds, each serialized through NumberedEnum by its number.
 */
package unnamed

import com.google.firebase.encoders.json.NumberedEnum

enum class SessionEventType(override val number: Int): NumberedEnum {
    EVENT_TYPE_UNKNOWN(0),
    SESSION_START(1);

}
