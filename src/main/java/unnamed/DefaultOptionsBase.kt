/*
 * Base for credential options that only subclasses can construct, passing null for every
 * superclass argument.
 */
package unnamed

import androidx.credentials.CredentialOption

open class DefaultOptionsBase protected constructor() : CredentialOption(null, null, null)
