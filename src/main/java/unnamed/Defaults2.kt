/*
 * Holds one shared spring default, built by u42 from a DefaultSpringLambda with the flag false.
 */
package unnamed

object Defaults2 {
    @JvmField
    val DEFAULT_SPRING = u42(-2103507769, DefaultSpringLambda(), false)
}
