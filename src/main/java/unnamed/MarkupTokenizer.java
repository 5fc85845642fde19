/*
 * Tokenizes style text held in a ParsableByteArray. skipWhitespaceAndComments moves the cursor
 * past whitespace and slash-star comments. readWord collects a run of letters, digits and # - . _
 * characters. readToken combines the two, returning either a word or one other character. The two
 * patterns match voice tags and sizes, and builder and reader are reusable buffers.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import java.util.regex.Pattern;

public final class MarkupTokenizer {
  /**
   * Captures the quoted name, e.g. narrator from [voice="narrator"].
   */
  public static final Pattern VOICE_TAG_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
  /**
   * e.g. "1.5em" gives 1.5 and em, and ".5px" matches, but "5." fails because digits must follow
   * the dot.
   */
  public static final Pattern SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
  public final StringBuilder builder = new StringBuilder();
  public final ParsableByteArray reader = new ParsableByteArray();

  public static String readWord(ParsableByteArray byteCursor, StringBuilder sb) {
    sb.setLength(0);
    int i = byteCursor.getPosition();
    int i2 = byteCursor.limit();
    boolean z = false;
    while (i < i2 && !z) {
      char c = (char) byteCursor.getData()[i];
      // Bytes become chars by sign extension, so any byte above 127 ends the word.
      if ((c < 'A' || c > 'Z') && ((c < 'a' || c > 'z') && ((c < '0' || c > '9') && c != '#' && c != '-' && c != '.' && c != '_'))) {
        z = true;
      } else {
        i++;
        sb.append(c);
      }
    }
    // Moves the cursor past the collected characters only; the stopping character stays unread.
    byteCursor.skipBytes(i - byteCursor.getPosition());
    String sb2 = sb.toString();
    return sb2;
  }

  /**
   * Returns null only when nothing but whitespace and comments remain. For example, "color:red"
   * yields "color", then ":", then "red".
   */
  public static String readToken(ParsableByteArray byteCursor, StringBuilder sb) {
    skipWhitespaceAndComments(byteCursor);
    if (byteCursor.bytesLeft() == 0) {
      return null;
    }
    String readWord = readWord(byteCursor, sb);
    if (!readWord.isEmpty()) {
      return readWord;
    }
    // Not a word: the token is the single next character.
    return "" + (char) byteCursor.readUnsignedByte();
  }

  public static void skipWhitespaceAndComments(ParsableByteArray byteCursor) {
    while (byteCursor.bytesLeft() > 0) {
      char c = (char) byteCursor.getData()[byteCursor.getPosition()];
      if (c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == ' ') {
        byteCursor.skipBytes(1);
      } else {
        byte[] bArr = byteCursor.getData();
        int i = byteCursor.getPosition();
        // A single remaining byte cannot open a comment, so scanning stops there.
        if (i + 2 <= byteCursor.limit()) {
          // 47 and 42 are the ASCII codes for '/' and '*'.
          if (bArr[i] != 47 || bArr[i + 1] != 42) {
            return;
          }
          // Look for the closing "*/" after the opening "/*"; an unclosed comment runs to the limit.
          i += 2;
          while (true) {
            int i2 = i + 1;
            // Reaching the limit without a closing pair consumes the rest of the data.
            if (i2 >= byteCursor.limit()) {
              i = byteCursor.limit();
              break;
            }
            byte[] bArr2 = byteCursor.getData();
            if (((char) bArr2[i]) == '*' && ((char) bArr2[i2]) == '/') {
              i += 2;
              break;
            }
            i = i2;
          }
          byteCursor.skipBytes(i - byteCursor.getPosition());
        } else {
          return;
        }
      }
    }
  }
}
