/*
 * An immutable holder of timed entries plus a start time in microseconds, with an empty instance
 * and base-36 field keys.
 */
package unnamed;

import java.util.List;

public final class BundledSequence {

  public final long startTimeUs;
  public final com.google.common.collect.ImmutableList entries;
  public static final KeyedOrdering DEFAULT_COMPARATOR = new KeyedOrdering<>(new EntryKey(), NaturalOrder.INSTANCE);

  public static final BundledSequence EMPTY = new BundledSequence(com.google.common.collect.ImmutableList.of(), 0L);
  /**
   * Base 36 of 0 and 1 gives the keys "0" and "1".
   */
  public static final String FIELD_INDEX_0 = Integer.toString(0, 36);
  public static final String FIELD_INDEX_1 = Integer.toString(1, 36);

  public BundledSequence(List<TimedEntry> entries, long startTimeUs) {
    // The caller's list is not kept: entries are copied and sorted by their key in natural order,
    // so later changes to that list have no effect.
    this.entries = com.google.common.collect.ImmutableList.sortedCopyOf(DEFAULT_COMPARATOR, (List) entries);
    this.startTimeUs = startTimeUs;
  }
}
