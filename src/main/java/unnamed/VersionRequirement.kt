/*
 * Mutable holder for a version requirement. kind, level and version must be set before toString is
 * called, or it throws UninitializedPropertyAccessException. errorCode and message may stay null.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.km.KmVersion
import kotlin.reflect.jvm.internal.impl.km.KmVersionRequirementLevel
import kotlin.reflect.jvm.internal.impl.km.KmVersionRequirementVersionKind

class VersionRequirement {
    var kind: KmVersionRequirementVersionKind? = null
    var level: KmVersionRequirementLevel? = null
    var errorCode: Int? = null
    var message: String? = null
    var version: KmVersion? = null

    override fun toString(): String {
        // Checks run in the order kind, level, version, so the exception names the first unset one
        // of these.
        val kind = this.kind ?: throw UninitializedPropertyAccessException("lateinit property kind has not been initialized")
        val level = this.level ?: throw UninitializedPropertyAccessException("lateinit property level has not been initialized")
        val version = this.version ?: throw UninitializedPropertyAccessException("lateinit property version has not been initialized")
        // With errorCode and message unset, the string ends in "errorCode=null, message=null)".
        return "KmVersionRequirement(kind=" + kind + ", level=" + level + ", version=" + version + ", errorCode=" + errorCode + ", message=" + message + ')'
    }
}
