/*
 * Reassembles Ogg packets from pages. readNextPacket loads page headers into the shared
 * PageHeader, walks its lacing table via readLacingValue, and appends segment bytes to payload
 * until a lace below 255 ends a packet. segmentIndex keeps the position within the current page
 * across calls, with -1 meaning a new page must be read. continuedPacket records that a packet was
 * completed, so the next call starts with an emptied buffer.
 */
package unnamed;

import java.io.EOFException;

public final class OggPageReader {
   public final PageHeader header = new PageHeader();
   public int headerSize;
   public boolean continuedPacket;
   public int segmentIndex = -1;
   /**
    * 65025 = 255 × 255, the most data that one page's lacing table can describe.
    */
   public final ParsableBytes payload = new ParsableBytes(new byte[65025], 0);

   // Sums lacing values from the given segment until one below 255 ends the packet.
   public final int readLacingValue(int startSegment) {
      int total = 0;
      // headerSize is reused here to count the lace entries consumed. For example, laces 255, 255,
      // 10 from segment 0 give a total of 520 and a headerSize of 3.
      this.headerSize = 0;

      int lacingValue;
      do {
         int segmentCount = this.headerSize;
         int segment = startSegment + segmentCount;
         PageHeader header = this.header;
         if (segment >= header.pageSegmentCount) {
            return total;
         }

         this.headerSize = segmentCount + 1;
         lacingValue = header.laces[segment];
         total += lacingValue;
      } while(lacingValue == 255);

      return total;
   }

   public final boolean readNextPacket(ExtractorSource input) throws EOFException, MediaParseException {
      androidx.media3.common.util.Assertions.checkArgument(input != null);
      ParsableBytes payload = this.payload;
      if (this.continuedPacket) {
         this.continuedPacket = false;
         payload.reset(0);
      }

      while(!this.continuedPacket) {
         PageHeader header = this.header;
         if (this.segmentIndex < 0) {
            if (!header.skipToNextPage(input, -1L) || !header.populate(input, true)) {
               return false;
            }

            int bytesToSkip = header.headerSize;
            int firstSegment;
            // Bit 1 of the type marks a page that continues an earlier packet. With an empty
            // buffer that packet was never started here, so its leading segments are skipped
            // together with the header.
            if ((header.type & 1) == 1 && payload.limit == 0) {
               bytesToSkip += this.readLacingValue(0);
               firstSegment = this.headerSize;
            } else {
               firstSegment = 0;
            }

            try {
               input.skipFully(bytesToSkip);
            } catch (EOFException e) {
               return false;
            }

            this.segmentIndex = firstSegment;
         }

         int size = this.readLacingValue(this.segmentIndex);
         int nextSegment = this.segmentIndex + this.headerSize;
         if (size > 0) {
            payload.ensureCapacity(payload.limit + size);
            try {
               input.readFully(payload.data, payload.limit, size);
            } catch (EOFException e) {
               return false;
            }

            payload.setLimit(payload.limit + size);
            // A packet is complete when its last lace is below 255. A run that ends in 255 at the
            // page's end continues on the next page.
            this.continuedPacket = header.laces[nextSegment - 1] != 255;
         }

         if (nextSegment == header.pageSegmentCount) {
            nextSegment = -1;
         }

         this.segmentIndex = nextSegment;
      }

      return true;
   }
}
