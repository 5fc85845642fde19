/*
 * Single-method interface taking four arguments and returning one result.
 */
package unnamed

public fun interface QuadFunction<
    P1,
    P2,
    P3,
    P4,
    R,
  > : Function<R> {
  public fun apply(p1: P1, p2: P2, p3: P3, p4: P4): R
}
