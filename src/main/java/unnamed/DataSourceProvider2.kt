/*
 * Pairs a DataSource with a DataDescriptor so implementers expose both together.
 */
package unnamed

interface DataSourceProvider2 {
    val source: DataSource
    val descriptor: DataDescriptor
}
