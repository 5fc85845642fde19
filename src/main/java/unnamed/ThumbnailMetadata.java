/*
 * Value object holding a single presentation time in microseconds. Its equality, hash code and
 * string form are all based on that one field.
 */
package unnamed;

public final class ThumbnailMetadata implements TimedEntries.SegmentsProvider {
   public final long presentationTimeUs;

   public ThumbnailMetadata(long presentationTimeUs) {
      this.presentationTimeUs = presentationTimeUs;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else {
         boolean same = false;
         if (obj != null) {
            Class otherClass = obj.getClass();
            // Uses an exact class match rather than instanceof.
            if (ThumbnailMetadata.class != otherClass) {
               return false;
            }

            ThumbnailMetadata other = (ThumbnailMetadata)obj;
            if (this.presentationTimeUs == other.presentationTimeUs) {
               same = true;
            }

            return same;
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // The constant 527 is added to Longs.hashCode of the time, so equal times always give equal
      // hashes, as equals requires.
      return com.google.common.primitives.Longs.hashCode(this.presentationTimeUs) + 527;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ThumbnailMetadata: presentationTimeUs=");
      builder.append(this.presentationTimeUs);
      return builder.toString();
   }
}
