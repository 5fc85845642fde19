/*
 * Two independent atomic counters, each starting at zero, that several threads can update
 * atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterPair {
   public final AtomicInteger first = new AtomicInteger();
   public final AtomicInteger second = new AtomicInteger();
}
