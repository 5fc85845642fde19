/*
 * Function object that clears the active flag on any FlagOwner's flags.
 */
package unnamed

object ClearFlagLambda : Function1<FlagOwner<*>, Unit> {
    override fun invoke(p1: FlagOwner<*>) { p1.flags().active = false }
}
