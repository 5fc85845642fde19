/*
 * Holds one int constant, NONE, equal to 0, on a BaseType subclass.
 */
package unnamed;

public final class NoneConstants extends BaseType {
   public static final int NONE = 0;
}
