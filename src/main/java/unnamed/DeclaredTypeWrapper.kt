/*
 * Presents a WebTracker as a TypeDescriptorBase, taking its name from it and wrapping its
 * containing declaration through TypeWrappers.of.
 */
package unnamed

abstract class DeclaredTypeWrapper(@JvmField val delegate: WebTracker) : TypeDescriptorBase() {
  override val name: String
    get() = delegate.getName()

  override val containingType: TypeDescriptorBase
    get() = TypeWrappers.of(delegate.getContainingDeclaration())

  final override fun getDelegate(): WebTracker {
    return delegate
  }
}
