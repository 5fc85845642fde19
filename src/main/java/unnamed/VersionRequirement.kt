package unnamed

class VersionRequirement {
    var kind: RequirementKind? = null
    var level: RequirementLevel? = null
    var errorCode: Int? = null
    var message: String? = null
    var version: RequirementVersion? = null

    /**
     * kind, level and version must be set first or this throws; errorCode and message may stay
     * null.
     */
    override fun toString(): String {
        val kind = this.kind ?: throw UninitializedPropertyAccessException("lateinit property kind has not been initialized")
        val level = this.level ?: throw UninitializedPropertyAccessException("lateinit property level has not been initialized")
        val version = this.version ?: throw UninitializedPropertyAccessException("lateinit property version has not been initialized")
        return "KmVersionRequirement(kind=" + kind + ", level=" + level + ", version=" + version + ", errorCode=" + errorCode + ", message=" + message + ')'
    }
}
