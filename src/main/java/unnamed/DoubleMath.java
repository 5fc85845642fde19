/*
 * Bit-level tests on a double's exponent and extracted significand decide whether the value is
 * whole or a power of two. log2Ceiling combines the exponent with the power-of-two test to round
 * the base-2 logarithm up.
 */
package unnamed;

import java.math.RoundingMode;

/**
 * A class for arithmetic on doubles that is not covered by {@link java.lang.Math}.
 *
 */
public final class DoubleMath {

  /**
   * 52 - t counts the significand bits that would stay below the binary point, and the value is
   * whole when its exponent reaches that count. Zero is accepted before any bit work.
   */
  public static boolean isMathematicalInteger(double x) {
      if(MiscHelpers.isNormalValue(x)) {
          if(x == 0d) { return true; }
          final long m = MiscHelpers.doubleToMantissa(x);
          int t = Long.numberOfTrailingZeros(m);
          if(52 - t <= Math.getExponent(x)) {
              return true;
          }
      }
      return false;
  }
  public static boolean isPowerOfTwo(double x) {
    // m & (m - 1) clears the lowest set bit, so the test passes only when the significand has at
    // most one set bit.
    return x > 0.0 && MiscHelpers.isNormalValue(x) && ((MiscHelpers.doubleToMantissa(x) & (MiscHelpers.doubleToMantissa(x) - 1)) == 0);
  }
  public static final int ZERO_PLACEHOLDER = 0;
  static {
    Math.log(2.0);
  }
  public static int log2Ceiling(double x) {
    ArgumentChecks.checkArgument("x must be positive and finite", x > 0 && MiscHelpers.isNormalValue(x));
    int exponent = Math.getExponent(x);
    if (Math.getExponent(x) < Double.MIN_EXPONENT) {
      // subnormal value: scale by 2^52 and correct the exponent
      return log2Ceiling(x * 4.503599627370496E15) - 52;
    }
    // Switching on the constant CEILING always takes the CEILING case: the exponent, plus one
    // unless x is a power of two. For 4.0 the exponent is 2, so the result is 2.
    switch (RoundingMode.CEILING) {
      case UNNECESSARY:
        RoundingChecks.checkUnnecessary(isPowerOfTwo(x));
      case FLOOR:
        return exponent;
      case CEILING:
        return exponent + (isPowerOfTwo(x) ? 0 : 1);
      case DOWN:
        return exponent + (((exponent < 0) & !isPowerOfTwo(x)) ? 1 : 0);
      case UP:
        return exponent + (((exponent >= 0) & !isPowerOfTwo(x)) ? 1 : 0);
      case HALF_EVEN:
      case HALF_UP:
      case HALF_DOWN:
        {
            double longHand = Double.longBitsToDouble((Double.doubleToRawLongBits(x)& 4503599627370495L) | 4607182418800017408L);
            return exponent + (longHand * longHand > 2 ? 1 : 0);
        }
      default:
        Assertions.fail();
    }
    return 0;
  }
}
