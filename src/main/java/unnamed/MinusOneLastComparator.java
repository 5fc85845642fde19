/*
 * Compares Integers in ascending order, but -1 sorts before every other value; for example, [3,
 * -1, 1] sorts to [-1, 1, 3].
 */
package unnamed;

import java.util.Comparator;

public final class MinusOneLastComparator implements Comparator {
  @Override
  public final int compare(Object t, Object t2) {
    Integer num = (Integer) t;
    Integer num2 = (Integer) t2;
    int intValue = num.intValue();
    int intValue2 = num2.intValue();
    if (intValue == -1) {
      if (intValue2 == -1) {
        return 0;
      }
      return -1;
    } else if (num2.intValue() == -1) {
      return 1;
    } else {
      return num.intValue() - num2.intValue();
    }
  }
}
