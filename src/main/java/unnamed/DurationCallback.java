/*
 * Media decoder contract that can also be given a stream duration in microseconds.
 */
package unnamed;

import androidx.media3.decoder.Decoder;

public interface DurationCallback extends Decoder<DecoderInput, DecoderOutput, DecoderError> {
  void setDuration(long durationUs);
}
