package unnamed

fun createFailure(exception: Throwable): Result.Failure {
  return Result.Failure(exception)
}

/**
 * Rethrows the stored exception for a failure; any other value passes silently.
 */
fun throwOnFailure(value: Any?) {
  if (value is Result.Failure) throw value.exception
}
