/*
 * AutoValue value type that pairs a section link with an override type, and the generated subclass
 * supplies the implementation. OverrideType maps its integer codes to constants through a static
 * SparseArray.
 */
package unnamed;

import android.util.SparseArray;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class OverrideInfo {

  public enum OverrideType {
    NOT_SET(0),
    EVENT_OVERRIDE(5);

    /**
     * Filled in the static block. The constructor values and this map must be changed together
     * when constants are added.
     */
    public static final SparseArray<OverrideType> VALUES = new SparseArray<>();

    static {
      VALUES.put(0, NOT_SET);
      VALUES.put(5, EVENT_OVERRIDE);
    }

    public final int value;

    private OverrideType(int value) {
      this.value = value;
    }

    /**
     * Returns {@code OverrideType} for integer value
     */
    public static OverrideType forNumber(int value) {
      // Returns null for codes that are not in the map, such as 3. forNumber(5) gives
      // EVENT_OVERRIDE.
      return VALUES.get(value);
    }

    /**
     * Returns the integer value of this type.
     */
    public int getValue() {
      return value;
    }

  }

  public abstract OverrideLink sectionLink();

  public abstract OverrideType overrideType();
}
