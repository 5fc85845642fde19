/*
 * Static helpers for null-safe equality, three-way comparison of ints and longs, and throwing
 * errors whose stack traces begin at the caller.
 */
package unnamed;

import java.util.Arrays;
import kotlin.UninitializedPropertyAccessException;

public final class Intrinsics {
  /**
   * Null equals only null; otherwise the first argument's equals decides.
   */
  public static boolean areEqual(Object obj, Object obj2) {
    if (obj == null) {
      return obj2 == null;
    }
    return obj.equals(obj2);
  }

  /**
   * Returns only -1, 0 or 1, with no subtraction, so extreme values compare correctly.
   */
  public static int compareInt(int i, int i2) {
    if (i < i2) {
      return -1;
    }
    return i == i2 ? 0 : 1;
  }

  public static int compareLong(long j, long j2) {
    if (j < j2) {
      return -1;
    }
    return j == j2 ? 0 : 1;
  }

  /** Drops the stack frames up to and including the last one belonging to the given class. */
  public static void trimStackTrace(RuntimeException runtimeException, String str) {
    StackTraceElement[] stackTrace = runtimeException.getStackTrace();
    int length = stackTrace.length;
    int i = -1;
    for (int i2 = 0; i2 < length; i2++) {
      if (str.equals(stackTrace[i2].getClassName())) {
        // i keeps the last match, so for frames [A, X, B, X, C] and class X the copy starts at
        // index 4, leaving [C]. With no match i stays -1 and the whole trace is kept.
        i = i2;
      }
    }
    runtimeException.setStackTrace(Arrays.copyOfRange(stackTrace, i + 1, length));
  }

  public static void throwReifiedCallError() {
    throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
  }

  public static void throwLateinitNotInitialized(String str) {
    String message = Strings.concat("lateinit property ", str, " has not been initialized");
    UninitializedPropertyAccessException uninitializedPropertyAccessException = new UninitializedPropertyAccessException(message);
    // Removes the frames of this class, so the trace starts where the lateinit property was read.
    Intrinsics.trimStackTrace(uninitializedPropertyAccessException, Intrinsics.class.getName());
    throw uninitializedPropertyAccessException;
  }

  public static final class Marker {}
}
