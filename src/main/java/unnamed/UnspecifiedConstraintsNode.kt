/*
 * Measures its one child under adjusted constraints and reports intrinsic values with floors taken
 * from K and L. K shapes the first value passed to wf2.a and the results of l and w; L shapes the
 * third value and the results of n and r.
 */
package unnamed

class UnspecifiedConstraintsNode : lj8.c(), ea7 {

  @JvmField
  var K: Float = 0f

  @JvmField
  var L: Float = 0f

  override fun b(scope: i38, measurable: b38, constraints: Long): h38 {
    // NaN leaves K or L unset. A set value only applies when sf2.j or sf2.i of the constraints is
    // 0, and it is clamped to 0 up to sf2.h or sf2.g.
    val wrappedConstraints =
      wf2.a(
        if (!K.isNaN() &&
          sf2.j(constraints) == 0
        ) {
          // Example: with r0(K) giving 120 and sf2.h giving 100, 100 is used; a negative result
          // becomes 0.
          scope.r0(K)
            .coerceAtLeast(0)
            .coerceAtMost(sf2.h(constraints))
        } else {
          sf2.j(constraints)
        },
        sf2.h(constraints),
        if (!L.isNaN() &&
          sf2.i(constraints) == 0
        ) {
          scope.r0(L)
            .coerceAtLeast(0)
            .coerceAtMost(sf2.g(constraints))
        } else {
          sf2.i(constraints)
        },
        sf2.g(constraints)
      )
    // The child is measured once, with the adjusted constraints.
    val placeable = measurable.U(wrappedConstraints)
    return scope.V(
            placeable.a_4,
            placeable.b_3,
            c94.a,
            tz5(placeable, 1)
    )
  }

  override fun l(node: gt7, provider: rk6, index: Int): Int {
    val size = provider.P(index)
    val constraint = if (!K.isNaN()) node.r0(K) else 0
    // The intrinsic size is the larger of the child's size and K in pixels. When K is NaN, the
    // child's size is used unchanged.
    return if (size < constraint) constraint else size
  }

  /**
   * Same floor as l, but from provider.s and L: a provider value of 40 and r0(L) of 60 give 60.
   */
  override fun n(node: gt7, provider: rk6, index: Int): Int {
    val size = provider.s(index)
    // With L as NaN the floor is 0, so a negative provider value comes back as 0.
    val constraint = if (!L.isNaN()) node.r0(L) else 0
    return if (size < constraint) constraint else size
  }

  /**
   * Floor from provider.H and L, as in n.
   */
  override fun r(node: gt7, provider: rk6, index: Int): Int {
    val size = provider.H(index)
    val constraint = if (!L.isNaN()) node.r0(L) else 0
    return if (size < constraint) constraint else size
  }

  /**
   * Floor from provider.S and K, as in l.
   */
  override fun w(node: gt7, provider: rk6, index: Int): Int {
    val size = provider.S(index)
    val constraint = if (!K.isNaN()) node.r0(K) else 0
    return if (size < constraint) constraint else size
  }
}
