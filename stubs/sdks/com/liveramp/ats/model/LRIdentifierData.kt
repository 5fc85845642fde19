// Stand-in for the identity SDK (not served). No identity service is configured: the SDK never becomes READY and no
// envelope is ever returned.
package com.liveramp.ats.model

abstract class LRIdentifierData {
    abstract fun isValid(): IdentifierValidation
}
