/*
 * Serializes CalendarDate as a primitive string, using the descriptor name
 * kotlinx.datetime.LocalDate. Encoding writes value.toString(). Decoding parses the string with
 * the ISO date format through java.time and wraps parse failures in DateFormatException; any other
 * format uses its own parse.
 */
package unnamed

import java.time.LocalDate
import java.time.format.DateTimeParseException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateSerializer : KSerializer<CalendarDate> {
  override val descriptor: SerialDescriptor =
    SerialDescriptorFactory.primitive("kotlinx.datetime.LocalDate", PrimitiveKindValue.StringKind)

  override fun deserialize(decoder: Decoder): CalendarDate {
    val input = decoder.decodeString()
    val format = DateFormats.isoDateFormat.value
    // The ISO format is parsed directly through java.time
    if (format === DateFormats.isoDateFormat.value) {
      try {
        // The input is passed through DateStrings.normalize before java.time sees it.
        val date = LocalDate.parse(DateStrings.normalize(input.toString()))
        return CalendarDate(date)
      } catch (e: DateTimeParseException) {
        throw DateFormatException(e)
      }
    }
    return format.parse(input) as CalendarDate
  }

  override fun serialize(encoder: Encoder, value: CalendarDate) {
    encoder.encodeString(value.toString())
  }
}
