/*
 * Holds three optional timeouts that are compared and hashed by value. Every new instance ends
 * with all three null, because the property initializers set zero first and the init block then
 * clears them.
 */
package unnamed

class TimeoutConfig2 {

  var connectTimeout: Long? = 0L
  var readTimeout: Long? = connectTimeout
  var writeTimeout: Long? = connectTimeout

  init {
    connectTimeout = null
    readTimeout = null
    writeTimeout = null
  }

  companion object {

    init {
      // The configuration's key name must not be blank.
      if ("TimeoutConfiguration".isBlank()) {
        Logger.main.error("Name can't be blank")
      }
    }

    @JvmStatic
    fun validateTimeout(timeout: Long?) {
      // Zero and negative values are only logged as errors, not rejected. Null passes without a
      // message.
      if (timeout != null && timeout <= 0) {
        Logger.main.error("Only positive timeout values are allowed, for infinite timeout use HttpTimeoutConfig.INFINITE_TIMEOUT_MS")
      }
    }

  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Requires the exact same runtime class before comparing fields.
    if (other == null || TimeoutConfig2::class.java != other::class.java) return false
    other as TimeoutConfig2
    if (connectTimeout != other.connectTimeout) return false
    if (readTimeout != other.readTimeout) return false
    if (writeTimeout != other.writeTimeout) return false
    return true
  }

  override fun hashCode(): Int {
    // A null timeout hashes as 0, which matches equals treating two nulls as equal. An instance
    // with every timeout null hashes to 0.
    var result = connectTimeout?.hashCode() ?: 0
    result = result * 31 + (readTimeout?.hashCode() ?: 0)
    result = result * 31 + (writeTimeout?.hashCode() ?: 0)
    return result
  }

}
