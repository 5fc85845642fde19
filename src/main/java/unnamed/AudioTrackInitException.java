/*
 * Checked exception raised when an audio output track cannot be created. Its message records the
 * requested sample rate, channel config, encoding, buffer size and media format, and the public
 * recoverable flag tells callers whether a retry is worthwhile.
 */
package unnamed;

import androidx.media3.common.Format;

public final class AudioTrackInitException extends Exception {
   /**
    * Set only by the constructor. The same value decides whether the " (recoverable)" suffix is
    * appended to the message.
    */
   public final boolean recoverable;

   public AudioTrackInitException(int sampleRateInHz, int channelConfig, int encoding, int bufferSize, Format format, boolean isRecoverable, Exception cause) {
      super(buildMessage(sampleRateInHz, channelConfig, encoding, bufferSize, format, isRecoverable), cause);
      this.recoverable = isRecoverable;
   }

   private static String buildMessage(int sampleRateInHz, int channelConfig, int encoding, int bufferSize, Format format, boolean isRecoverable) {
      StringBuilder message = new StringBuilder();
      message.append("AudioTrack init failed 0 Config(");
      message.append(sampleRateInHz);
      message.append(", ");
      message.append(channelConfig);
      message.append(", ");
      message.append(encoding);
      message.append(", ");
      message.append(bufferSize);
      message.append(") ");
      message.append(format);
      String suffix;
      if (isRecoverable) {
         suffix = " (recoverable)";
      } else {
         suffix = "";
      }

      message.append(suffix);
      return message.toString();
   }
}
