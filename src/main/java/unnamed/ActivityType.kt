/*
 * The constant names are lower-case, so name() gives "like", "comment" and "share" directly.
 */
package unnamed

enum class ActivityType { like, comment, share }
