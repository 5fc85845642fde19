package unnamed

/**
 * The data a [Presentable] shows.
 */
interface DisplayData
