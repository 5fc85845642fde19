/*
 * Models an on/off setting as one of three ConfigFlag subclasses, each storing whatever enabled
 * value it was built with; only the disabled and enabled kinds offer a shared static instance.
 */
package unnamed

abstract class ConfigFlag {
    val enabled: Boolean

    constructor(enabled: Boolean) {
        this.enabled = enabled
    }

    class DisabledFlag : ConfigFlag {
        constructor(enabled: Boolean) : super(enabled)

        companion object {
            @JvmField
            public val DISABLED: DisabledFlag = DisabledFlag(false)
        }
    }

    /**
     * Unlike the other two subclasses it has no shared instance, so each use builds one with the
     * enabled value it passes.
     */
    class UnspecifiedFlag : ConfigFlag {
        constructor(enabled: Boolean) : super(enabled)
    }

    class EnabledFlag : ConfigFlag {
        constructor(enabled: Boolean) : super(enabled)

        companion object {
            @JvmField
            val ENABLED: EnabledFlag = EnabledFlag(true)
        }
    }
}
