/*
 * Static helpers for byte and text handling. checkContentLength compares a declared length with
 * the bytes received. getEmojiConsistencySet reads a platform set by reflection and falls back to
 * an empty set. readText and encodeToBytes send the default charset through dedicated code and any
 * other charset through a new decoder or encoder. Encoding failures reach callers as the original
 * exception through rethrowUnchecked, even though no throws clause is declared.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CharsetUtil {
    public CharsetUtil(ClientConfig config) {
        new ConcurrentHashMap<>(3, 1.0F, 2);
    }

    /**
     * A null or negative expected length turns the check off, and a HEAD request is never checked.
     * Otherwise the counts must match exactly: expected 100 with received 90 throws
     * IllegalStateException naming both numbers, while 100 and 100 returns quietly.
     */
    public static final void checkContentLength(Long expected, long received, RequestMethod method) {
        if (expected != null && expected >= 0L) {
            RequestMethod defaultMethod = RequestMethod.DEFAULT;
            if (!method.equals(RequestMethod.HEAD)) {
                if (expected.longValue() != received) {
                    String message = "Content-Length mismatch: expected " + expected + " bytes, but received " + received + " bytes";
                    throw new IllegalStateException(message.toString());
                }
                return;
            }
        }
    }

    // Returns the platform set only if every element is an int[]
    @SuppressLint("BanUncheckedReflection")
    public static Set getEmojiConsistencySet() {
        // Any failure in the lookup or the call lands in the catch below and yields the empty set
        // instead of an error. This includes the class or method not existing on the running
        // platform.
        try {
            Object result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", null)
                    .invoke(null, null);
            if (result == null) {
                return Collections.EMPTY_SET;
            }
            Set set = (Set) result;
            Iterator iterator = set.iterator();
            // An empty set passes the check at once and is returned as is. The first element that
            // is not an int[] ends the loop and the whole set is discarded.
            do {
                if (!iterator.hasNext()) {
                    return set;
                }
            } while (iterator.next() instanceof int[]);
            set = Collections.EMPTY_SET;
            return set;
        } catch (Throwable e) {
            return Collections.EMPTY_SET;
        }
    }

    public static String readText(ByteInput input, Charset charset, int defaultsMask) {
        // Bit 0 of defaultsMask overrides whatever charset was passed. A mask of 1 always reads
        // with TextCharsets.DEFAULT, and a mask of 0 keeps the argument.
        if ((defaultsMask & 1) != 0) {
            charset = TextCharsets.DEFAULT;
        }
        if (charset.equals(TextCharsets.DEFAULT)) {
            return Utf8Reader.readText(input);
        }
        return CharsetDecoding.decode(charset.newDecoder(), input);
    }

    public static final byte[] encodeToBytes(String text, Charset charset) {
        try {
            Charset defaultCharset = TextCharsets.DEFAULT;
            if (charset.equals(defaultCharset)) {
                int length = text.length();
                RangeChecks.INSTANCE.checkBounds(0, length, text.length());
                CharsetEncoder encoder = defaultCharset.newEncoder();
                // REPORT makes malformed or unmappable input throw CharacterCodingException
                // instead of quietly substituting replacement bytes.
                CodingErrorAction action = CodingErrorAction.REPORT;
                ByteBuffer buffer = encoder.onMalformedInput(action).onUnmappableCharacter(action)
                        .encode(CharBuffer.wrap(text, 0, length));
                // The backing array is handed out directly only when it starts at offset 0 and
                // holds exactly the encoded bytes. If the encoder allocated 16 bytes for 10 bytes
                // of output, the length test fails and the 10 bytes are copied out below.
                if (buffer.hasArray() && buffer.arrayOffset() == 0) {
                    int remaining = buffer.remaining();
                    byte[] array = buffer.array();
                    if (remaining == array.length) {
                        return buffer.array();
                    }
                }
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                return bytes;
            }
            return CharsetEncoding.encode(charset.newEncoder(), text, 0, text.length());
        } catch (Throwable thrown) {
            // The caught throwable, checked or not, propagates unchanged. The throw keyword is
            // needed only because rethrowUnchecked never returns normally.
            throw rethrowUnchecked(thrown);
        }
    }

    public CharsetUtil() {}

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Type erasure removes this cast at run time, so the same object is thrown whatever its
        // class.
        throw (T) thrown;
    }
}
