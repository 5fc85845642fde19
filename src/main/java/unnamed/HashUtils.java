package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
   /**
    * For example value 3, addend 1, multiplier 31 gives (3 + 1) * 31 = 124.
    */
   public static int combineHash(int value, int addend, int multiplier) {
      return (Integer.hashCode(value) + addend) * multiplier;
   }

   /**
    * The lower-case hex digest of the UTF-8 bytes of text, by the named algorithm ("SHA-256", "SHA-1", "MD5").
    */
   public static String hash(String text, String algorithm) {
      try {
         StringBuilder hex = new StringBuilder();
         for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
         }
         return hex.toString();
      } catch (NoSuchAlgorithmException e) {
         throw new IllegalArgumentException(e);
      }
   }
}
