package unnamed;

import kotlinx.serialization.encoding.Decoder;

/**
 * A decoder that can also be told the media duration, given in microseconds.
 */
public interface DurationCallback extends Decoder<DecoderInput, DecoderOutput, DecoderError> {
  void setDuration(long durationUs);
}
