/*
 * Declares an abstract class that adds nothing to ParameterizedType2.
 */
package unnamed

abstract class AbstractBase : ParameterizedType2()
