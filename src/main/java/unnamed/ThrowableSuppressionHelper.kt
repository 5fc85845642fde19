/*
 * Calls Throwable.addSuppressed and getSuppressed through reflection, looking each method up once
 * in SuppressionMethods. A missing method means nothing is added and an empty list is returned.
 */
package unnamed

import java.lang.reflect.Method
import java.util.Arrays

internal open class ThrowableSuppressionHelper {

  open fun addSuppressed(throwable: Throwable, exception: Throwable) {
    SuppressionMethods.addSuppressedMethod?.invoke(throwable, exception)
  }

  open fun getSuppressed(throwable: Throwable): List<Throwable> {
    // A missing method or a null array gives emptyList. Otherwise the array is wrapped as a
    // fixed-size list.
    val suppressedArray =
      SuppressionMethods.getSuppressedMethod?.invoke(throwable) as Array<Throwable>?
    return if (suppressedArray != null) Arrays.asList(*suppressedArray) else emptyList()
  }

  object SuppressionMethods {

    val addSuppressedMethod: Method?
    val getSuppressedMethod: Method?

  init {
    // Matches addSuppressed only with exactly one Throwable parameter. getSuppressed is matched by
    // name alone.
    val add = Throwable::class.java.methods
      .firstOrNull { m ->
        m.name == "addSuppressed" && m.parameterTypes.let {
          it.size == 1 && it[0] == Throwable::class.java
        }
      }
    addSuppressedMethod = add
    getSuppressedMethod = Throwable::class.java.methods
      .firstOrNull { it.name == "getSuppressed" }
  }
  }
}
