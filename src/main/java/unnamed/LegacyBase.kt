package unnamed

/**
 * Base of the deprecated [LegacyStub].
 */
abstract class LegacyBase
