/*
 * Makes a 22-character URL-safe Base64 id from a random UUID, with the first byte's high nibble
 * fixed to 0111.
 */
package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class RandomIdGenerator {
    public static final byte VERSION_BITS = Byte.parseByte("01110000", 2);
    public static final byte LOW_NIBBLE_MASK = Byte.parseByte("00001111", 2);

    public static String generateShortId() {
        UUID randomUUID = UUID.randomUUID();
        ByteBuffer wrap = ByteBuffer.wrap(new byte[17]);
        wrap.putLong(randomUUID.getMostSignificantBits());
        wrap.putLong(randomUUID.getLeastSignificantBits());
        byte[] array = wrap.array();
        byte b = array[0];
        array[16] = b;
        // The original first byte is kept in byte 16, and its high nibble is replaced with 0111:
        // 0xA3 becomes 0x73.
        array[0] = (byte) (VERSION_BITS | (b & LOW_NIBBLE_MASK));
        // The first 22 chars cover the 16 UUID bytes (16 × 8 = 128 bits, 22 × 6 = 132).
        return new String(Base64.encode(array, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), Charset.defaultCharset()).substring(0, 22);
    }
}
