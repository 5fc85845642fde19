package unnamed

/**
 * Interface to be implemented by any Object that wishes to expose the property of a duration.
 */
interface Duration {

  /**
   * Returns the hours component of the duration, or null if not set.
   */
  var hours: Int?

  /**
   * Returns the seconds component of the duration, or null if not set.
   */
  var seconds: Int?

  /**
   * Returns the minutes component of the duration, or null if not set.
   */
  var minutes: Int?

  /**
   * Returns true if the duration is negative, false otherwise.
   */
  var isNegative: Boolean?
}
