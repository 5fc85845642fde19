package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.SeekMap;

import java.io.EOFException;

/**
 * Used to seek to a position in the input stream and read data from that position.
 */
public interface Seeker {

   /**
    * Returns the {@link SeekMap} for the stream.
    */
   SeekMap getSeekMap();

   /**
    * Starts a seek to {@code position}.
    *
    * @param position The position in the stream to seek to.
    */
   void seekTo(long position);

   /**
    * Reads from the given input.
    *
    * @param input The {@link ExtractorInput} to read from.
    */
   long read(ExtractorInput input) throws EOFException, ParserException;

}
