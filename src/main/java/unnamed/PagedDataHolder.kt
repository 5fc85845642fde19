/*
 * Pairs a data source with a Pager built from the source's stream and the paging config.
 */
package unnamed

internal class PagedDataHolder<T : Any>
internal constructor(config: PagingConfig, val source: DataSource<T>) {
    val pager = Pager(source.stream, config)
}
