package unnamed

/**
 * Settings of a [StatefulDataSource].
 */
interface SourceSettings
