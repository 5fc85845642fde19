/*
 * Declares a single method that hands back a DataSource of any type.
 */
package unnamed

interface DataSourceProvider {
    fun getSource(): DataSource<*>
}
