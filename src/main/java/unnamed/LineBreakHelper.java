/*
 * Chooses one of six modes, numbered 0 to 5, for the text that starts at an offset, using a
 * look-ahead cost model. computeBreakType keeps a fractional cost per mode and raises each cost
 * for every character. From the fourth character on, it asks minimumCostIndex for the rounded-up
 * costs and the modes tied at the minimum, and returns early once one mode clearly wins. At the
 * end of input it picks from the final costs.
 */
package unnamed;

import java.util.Arrays;

public final class LineBreakHelper {

  /**
   * Writes the first six costs, rounded up, into tmpInts, flags the modes at the minimum in
   * tmpBooleans, and returns the minimum value, not an index; e.g. {1.5,2,2,3,4,2.25} gives
   * {2,2,2,3,4,3}, flags 0, 1 and 2, and returns 2.
   */
  public static int minimumCostIndex(float[] costs, int[] tmpInts, byte[] tmpBooleans) {
    int index = Integer.MAX_VALUE;
    Arrays.fill(tmpBooleans, (byte) 0);
    for (int i = 0; i < 6; ++i) {
      int cost = (int) Math.ceil(costs[i]);
      tmpInts[i] = cost;
      if (index > cost) {
        Arrays.fill(tmpBooleans, (byte) 0);
        index = cost;
      }
      if (index == cost) {
        tmpBooleans[i]++;
      }
    }
    return index;
  }

  public static void throwIllegalCharacter(char c) {
    String string = Integer.toHexString(c);
    // Pads the hex code to four digits, e.g. 'é' gives e9 and then 00e9; a char never needs more
    // than four.
    String padded = ("0000").substring(0, 4 - string.length()) + string;
    throw new IllegalArgumentException("Illegal character: " + c + " (0x" + padded + ")");
  }

  public static boolean isAsciiDigit(char c) {
    return c >= '0' && c <= '9';
  }

  public static boolean isLatin1High(char c) {
    return c >= '\u0080' && c <= '\u00FF';
  }

  public static boolean isLineBreakChar(char c) {
    return c == '\r' || c == '*' || c == '>' || c == ' ' || (c >= '0' && c <= '9') ||
        (c >= 'A' && c <= 'Z');
  }

  /**
   * offset2 is the current mode, and it is returned unchanged when offset is already at or past
   * the end.
   */
  public static int computeBreakType(CharSequence chars, int offset, int offset2) {
    float[] costs;

    if (offset >= chars.length()) {
      return offset2;
    }
    // The current mode starts at no cost, and every other mode pays a switch cost that is one
    // higher when the current mode is not 0.
    if (offset2 == 0) {
      costs = new float[]{0, 1, 1, 1, 1, 1.25f};
    } else {
      costs = new float[]{1, 2, 2, 2, 2, 2.25f};
      // An offset2 outside 0 to 5 throws ArrayIndexOutOfBoundsException here.
      costs[offset2] = 0;
    }

    int end = chars.length();
    int length = 0;
    while (true) {
      int cursor = offset + length;
      if (cursor == end) {
        break;
      }
      char c = chars.charAt(cursor);
      length++;

      // Mode 0 charges half a unit per digit but rounds up before any other character, so two
      // digits share one unit.
      if (isAsciiDigit(c)) {
        costs[0] += 0.5f;
      } else if (isLatin1High(c)) {
        costs[0] = (float) Math.ceil(costs[0]) + 2;
      } else {
        costs[0] = (float) Math.ceil(costs[0]) + 1;
      }

      if (c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z')) {
        costs[1] += 0.6666667f;
      } else {
        costs[1] += isLatin1High(c) ? 2.6666667f : 1.3333334f;
      }

      if (c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z')) {
        costs[2] += 0.6666667f;
      } else {
        costs[2] += isLatin1High(c) ? 2.6666667f : 1.3333334f;
      }

      if (isLineBreakChar(c)) {
        costs[3] += 0.6666667f;
      } else {
        costs[3] += isLatin1High(c) ? 4.3333335f : 3.3333333f;
      }

      if (c >= ' ' && c <= '^') {
        costs[4] += 0.75f;
      } else {
        costs[4] += isLatin1High(c) ? 4.25f : 3.25f;
      }

      costs[5] += 1;

      // A decision is only taken once at least four characters have been examined.
      if (length >= 4) {
        int[] tmpInts = new int[6];
        byte[] booleans = new byte[6];
        minimumCostIndex(costs, tmpInts, booleans);

        int tmpSum = 0;
        for (int k = 0; k < 6; k++) {
          tmpSum += booleans[k];
        }

        int firstCost = tmpInts[0];
        int lastCost = tmpInts[5];
        // For example, starting in mode 0, "1234" gives rounded costs {2,4,4,4,4,6}, so mode 0 is
        // strictly lowest and 0 is returned.
        if (firstCost < lastCost && firstCost < tmpInts[1] && firstCost < tmpInts[2] &&
            firstCost < tmpInts[3] && firstCost < tmpInts[4]) {
          return 0;
        }
        if (lastCost < firstCost) {
          return 5;
        }
        byte minAt1 = booleans[1];
        byte minAt2 = booleans[2];
        byte minAt3 = booleans[3];
        byte minAt4 = booleans[4];

        // If no mode from 1 to 4 is at the minimum, mode 5 is chosen.
        if (minAt1 + minAt2 + minAt3 + minAt4 == 0) {
          return 5;
        } else if (tmpSum == 1 && minAt4 > 0) {
          return 4;
        } else if (tmpSum == 1 && minAt2 > 0) {
          return 2;
        } else if (tmpSum == 1 && minAt3 > 0) {
          return 3;
        } else if (tmpInts[1] + 1 < firstCost && tmpInts[1] + 1 < lastCost &&
            tmpInts[1] + 1 < tmpInts[4] && tmpInts[1] + 1 < tmpInts[2]) {
          // Mode 1 needs a margin of one over modes 0, 2, 4 and 5 and must beat mode 3 outright; a
          // tie with mode 3 is settled by looking further ahead.
          if (tmpInts[1] < tmpInts[3]) {
            return 1;
          } else if (tmpInts[1] == tmpInts[3]) {
            // In the look-ahead, the first CR, '*' or '>' decides for mode 3, and the first
            // character outside mode 3's cheap set decides for mode 1, as does reaching the end.
            int pos = offset + length + 1;

            while (pos < chars.length()) {
              char c2 = chars.charAt(pos);
              if (c2 != '\r' && c2 != '*' && c2 != '>') {
                if (isLineBreakChar(c2)) {
                  pos++;
                } else {
                  return 1;
                }
              } else {
                return 3;
              }
            }
            return 1;
          }
        }
      }
    }

    // The input ran out without an early decision: mode 0 wins any tie for the minimum, a unique
    // minimum picks 5, 4, 2 or 3, and everything else falls back to 1.
    byte[] booleans = new byte[6];
    int[] tmpInts = new int[6];
    int min = minimumCostIndex(costs, tmpInts, booleans);

    int total = 0;
    for (int i = 0; i < 6; i++) {
      total += booleans[i];
    }
    if (tmpInts[0] != min) {
      if (total == 1 && booleans[5] > 0) {
        return 5;
      } else if (total == 1 && booleans[4] > 0) {
        return 4;
      } else if (total == 1 && booleans[2] > 0) {
        return 2;
      } else if (total != 1 || booleans[3] <= 0) {
        return 1;
      } else {
        return 3;
      }
    } else {
      return 0;
    }
  }
}
