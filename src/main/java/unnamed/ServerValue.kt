package unnamed

/** The string the server uses for an enum constant. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ServerValue(val value: String)
