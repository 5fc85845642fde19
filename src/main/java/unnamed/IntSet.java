/*
 * An immutable value that holds a set of integers, filled in through its Builder. DEFAULT holds 2,
 * 1 and 5. Two instances are equal only when their sets are equal, and the hash varies only with
 * the set, so equal instances hash alike.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.Objects;

public final class IntSet {

   public static final IntSet DEFAULT;
   public final ImmutableSet<Integer> values;

   static {
      Builder builder = new Builder();
      // ImmutableSet.of keeps the order 2, 1, 5 when iterating, but set equality ignores order.
      builder.values = ImmutableSet.of(2, 1, 5);
      DEFAULT = new IntSet(builder);
   }

   public IntSet(Builder builder) {
      this.values = builder.values;
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof IntSet)) {
         return false;
      } else {
         IntSet that = (IntSet)other;
         return this.values.equals(that.values);
      }
   }

   @Override
   public final int hashCode() {
      // Only the values vary; the other hashed slots are constants
      return Objects.hash(new Object[]{this.values, null, null, true, true, true, true, true});
   }

   public static final class Builder {
      public ImmutableSet<Integer> values;
   }
}
