/*
 * Groups unrelated static helpers with a small policy object. drawConcentricRings, encodeCodewords
 * and applyBitStuffing build bit-level layouts on BitGrid and BitList, and encodeCodewords adds
 * Reed-Solomon check words over a field picked by word size. getMdcAdapter looks up a logging
 * provider once and caches its adapter in a static field. The instance methods compare by
 * reference, map a RecommendedBoards to its editorial list and name mode 1 in toString; equivalent
 * and apply do not read mode.
 */
package unnamed;

import flipboard.model.flapresponse.RecommendedBoards;

import java.util.List;
import kotlin.collections.EmptyList;

public final class EqualityPolicy implements MutationPolicy, Mapper {
   public static final int[] EMPTY_INTS = new int[0];
   public static final EqualityPolicy REFERENTIAL_EQUALITY = new EqualityPolicy(1);
   public static final EqualityPolicy EDITORIAL_RESULTS = new EqualityPolicy(2);
   public static MdcAdapter mdcAdapter;
   /**
    * Only toString reads this: 1 gives the referential policy name, any other value falls back to
    * Object.toString.
    */
   public final int mode;

   public EqualityPolicy(int mode) {
      this.mode = mode;
   }

   // Draws the concentric rings around the center and the orientation marks at the outer corners
   public static void drawConcentricRings(BitGrid grid, int center, int size) {
      // Offsets step by two, so with center 5 and size 3 the loop marks the single cell at offset
      // 0 and the square border from 3 to 7 at offset 2, leaving offset 1 unset.
      for(int offset = 0; offset < size; offset += 2) {
         int low = center - offset;
         int position = low;

         while(true) {
            int high = center + offset;
            if(position > high) {
               break;
            }

            // Each step of position sets one cell on each of the four sides of the square whose
            // corners are low and high in both coordinates.
            grid.set(position, low);
            grid.set(position, high);
            grid.set(low, position);
            grid.set(high, position);
            ++position;
         }
      }

      // With center 5 and size 3, corner is 2 and far is 8, so cells (2,2), (3,2), (2,3), (8,2),
      // (8,3) and (8,7) are set, in grid.set argument order.
      int corner = center - size;
      grid.set(corner, corner);
      int next = corner + 1;
      grid.set(next, corner);
      grid.set(corner, next);
      int far = center + size;
      grid.set(far, corner);
      grid.set(far, next);
      grid.set(far, far - 1);
   }

   /**
    * Packs the bits into wordSize-bit words, most significant bit first, fills the rest of a
    * totalBits-sized block with check words, and returns all words behind totalBits % wordSize
    * leading zero bits. For 20 bits, wordSize 6 and totalBits 40: 3 data words (the last 2 bits
    * are not read), 6 words, 3 check words and 4 padding bits, so 40 bits come back. totalBits
    * must give at least as many words as the input holds, or filling words overflows the array.
    */
   public static BitList encodeCodewords(BitList bits, int totalBits, int wordSize) {
      int dataWords = bits.size / wordSize;
      ReedSolomonEncoder encoder;
      switch(wordSize) {
      case 4:
         encoder = new ReedSolomonEncoder(GaloisField.AZTEC_PARAM);
         break;
      case 5:
      case 7:
      case 9:
      // Word sizes without a field here are logged and give null, so callers must handle a null
      // result.
      default:
         StringBuilder message = new StringBuilder();
         message.append("Unsupported word size ");
         message.append(wordSize);
         Logger.main.error(message.toString());
         return null;
      case 6:
         encoder = new ReedSolomonEncoder(GaloisField.AZTEC_DATA_6);
         break;
      case 8:
         encoder = new ReedSolomonEncoder(GaloisField.AZTEC_DATA_8);
         break;
      case 10:
         encoder = new ReedSolomonEncoder(GaloisField.AZTEC_DATA_10);
         break;
      case 12:
         encoder = new ReedSolomonEncoder(GaloisField.AZTEC_DATA_12);
      }

      int totalWords = totalBits / wordSize;
      int[] words = new int[totalWords];
      int wordCount = bits.size / wordSize;

      for(int wordIndex = 0; wordIndex < wordCount; ++wordIndex) {
         int word = 0;

         for(int bitIndex = 0; bitIndex < wordSize; ++bitIndex) {
            int start = wordIndex * wordSize;
            int shift = wordSize - bitIndex - 1;
            boolean set = bits.get(start + bitIndex);
            int updated = word | 0;
            if(set) {
               updated = word | 1 << shift;
            }

            word = updated;
         }

         words[wordIndex] = word;
      }

      // The second argument is the count of check words, one for every slot past the data words.
      encoder.encode(words, totalWords - dataWords);
      int padding = totalBits % wordSize;
      BitList result = new BitList();
      result.appendBits(0, padding);

      for(int index = 0; index < totalWords; ++index) {
         result.appendBits(words[index], wordSize);
      }

      return result;
   }

   public static MdcAdapter getMdcAdapter() {
      // The first call does the provider lookup; the adapter it picks, a substitute's temporary
      // one included, stays in the static field and later calls return it directly.
      if(mdcAdapter == null) {
         LoggingServiceProvider provider = ProviderLookup.findProvider();
         MdcAdapter adapter;
         if(provider != null) {
            adapter = provider.getMdcAdapter();
            if(provider instanceof SubstituteProvider) {
               Reports.warn("Temporary mdcAdapter given by SubstituteServiceProvider.");
               Reports.warn("This mdcAdapter will be replaced after backend initialization has completed.");
            }
         } else {
            Reports.error("Failed to find provider.");
            Reports.error("Defaulting to no-operation MDCAdapter implementation.");
            // With no provider a no-operation adapter is used, so this path never leaves the field
            // null.
            adapter = new NoOpMdcAdapter();
         }

         mdcAdapter = adapter;
      }

      return mdcAdapter;
   }

   // Words that are all ones or all zeros apart from the lowest bit get a stuffed bit
   public static BitList applyBitStuffing(BitList bits, int wordSize) {
      BitList result = new BitList();
      int size = bits.size;
      // The mask keeps every bit but the lowest: for wordSize 4 it is 1110 in binary.
      int mask = (1 << wordSize) - 2;
      int position = 0;

      while(position < size) {
         int word = 0;

         int updated;
         for(int bitIndex = 0; bitIndex < wordSize; word = updated) {
            int index = position + bitIndex;
            // Positions past the end of the input read as 1, so a short final word is padded with
            // ones.
            if(index < size && !bits.get(index)) {
               updated = word;
            } else {
               updated = word | 1 << wordSize - bitIndex - 1;
            }

            ++bitIndex;
         }

         int masked = word & mask;
         // With wordSize 4, input 1111 matches the mask and emits 1110; stepping back one makes
         // the next word start at the dropped bit, so only 3 input bits are consumed.
         if(masked == mask) {
            result.appendBits(masked, wordSize);
            --position;
         } else if(masked == 0) {
            // Input 0000 emits 0001 and also consumes 3 input bits; any other word, such as 0101,
            // is copied and consumes 4.
            result.appendBits(word | 1, wordSize);
            --position;
         } else {
            result.appendBits(word, wordSize);
         }

         position += wordSize;
      }

      return result;
   }

   @Override
   public boolean equivalent(Object first, Object second) {
      boolean same;
      // Equivalence is reference identity, so two equal but distinct objects count as different.
      if(first == second) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public Object apply(Object value) {
      RecommendedBoards boards = (RecommendedBoards)value;
      // getClass throws a NullPointerException for a null input before the list is read.
      boards.getClass();
      List results = boards.getEditorialResults();
      // A missing list becomes Kotlin's shared empty list, so this method never returns null.
      if(results == null) {
         results = EmptyList.INSTANCE;
      }

      return results;
   }

   @Override
   public String toString() {
      int currentMode = this.mode;
      String text;
      if(currentMode != 1) {
         text = super.toString();
      } else {
         text = "ReferentialEqualityPolicy";
      }

      return text;
   }
}
