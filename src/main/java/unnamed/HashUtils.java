package unnamed;

public final class HashUtils {
   /**
    * For example value 3, addend 1, multiplier 31 gives (3 + 1) * 31 = 124.
    */
   public static int combineHash(int value, int addend, int multiplier) {
      return (Integer.hashCode(value) + addend) * multiplier;
   }
}
