/*
 * Keeps a bit mask of flags; hasFlags is true only when every bit of the mask is set.
 */
package unnamed;

public abstract class FlagHolder {
   public int flags;

   public final void addFlags(int mask) {
      this.flags |= mask;
   }

   public final boolean hasFlags(int mask) {
      boolean result;
      if ((this.flags & mask) == mask) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
