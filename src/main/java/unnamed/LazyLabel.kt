/*
 * Pairs an index with a function that supplies the label text when called.
 */
package unnamed

class LazyLabel(val index: Int, val labelProvider: () -> String)
