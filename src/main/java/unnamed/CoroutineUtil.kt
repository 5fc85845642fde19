/*
 * Builds Kotlin's internal Result.Failure and rethrows its exception, reached by suppressing
 * visibility checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

object CoroutineUtil {
fun createFailure(exception: Throwable): Result.Failure {
  return Result.Failure(exception)
}

fun throwOnFailure(value: Any?) {
  if (value is Result.Failure) throw value.exception
}
}
