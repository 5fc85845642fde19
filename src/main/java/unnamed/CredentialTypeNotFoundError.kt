/*
 * Error type carrying only the fixed name string it passes to NamedItem.
 */
package unnamed

class CredentialTypeNotFoundError : NamedItem("androidx.credentials.TYPE_NOT_FOUND_ERROR") {
}
