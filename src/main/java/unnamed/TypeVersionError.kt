/*
 * A credential error type that passes the fixed version-error type string to NamedItem.
 */
package unnamed

public class TypeVersionError : NamedItem("androidx.credentials.TYPE_VERSION_ERROR")
