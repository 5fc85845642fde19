/*
 * A SourceProvider that only holds an EmptyHolder delegate.
 */
package unnamed

class DelegatingSource(val delegate: EmptyHolder): SourceProvider {
}
