/*
 * Callback contract for a per-packet reader: it receives track setup, packet start flags and time,
 * byte data, packet end and seek notices.
 */
package unnamed;

public interface CommandChannel {
   void consume(androidx.media3.common.util.ParsableByteArray data) throws androidx.media3.common.ParserException;

   void seek();

   void packetFinished(boolean endOfInput);

   void createTracks(RenderCallbacks output, ElementIdFactory.IdGenerator idGenerator);

   void packetStarted(int flags, long timeUs);
}
