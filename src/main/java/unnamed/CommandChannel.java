package unnamed;

public interface CommandChannel {
   void consume(ByteReader data) throws ParseException;

   void seek();

   void packetFinished(boolean endOfInput);

   void createTracks(TrackOutputFactory output, PayloadReader.TrackIdGenerator idGenerator);

   void packetStarted(int flags, long timeUs);
}
