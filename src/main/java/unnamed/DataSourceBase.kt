package unnamed

/**
 * Base of data sources such as [StatefulDataSource].
 */
interface DataSourceBase
