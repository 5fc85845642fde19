/*
 * Shared mutable slot for an optional pair of reflected methods, initially null.
 */
package unnamed

import java.lang.reflect.Method

object ReflectionMethodCache {

  var pair: MethodPair? = null

  class MethodPair(val first: Method?, val second: Method?)
}
