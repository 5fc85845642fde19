package unnamed

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonElement

/**
 * [Decoder] that also gives access to its settings and to the current [JsonElement].
 */
public interface JsonTreeDecoder : Decoder, TreeDecoderBase {
    /**
     * Settings of the decoder that is in use.
     */
    public val jsonSettings: JsonSettings
    /**
     * Returns the element at the decoder's current position.
     */
    public fun decodeJsonElement(): JsonElement
}
