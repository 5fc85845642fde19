/*
 * Annotation descriptor for a builtin target name whose value arguments are loaded lazily from
 * ValueArgumentsLoader through a storage-created lazy value.
 */
package unnamed

class AllValueArgumentsHolder(kr: StatefulDataSource, ic: ResolverContext) : AnnotationDescriptorBase(ic, kr, BuiltinNames.INSTANCE.targetName) {
    val allValueArgumentsStore: LazyValueHolder = ic.components.storage.createLazyValue(ValueArgumentsLoader.INSTANCE)
    override val allValueArguments: Map<NameWrapper, WrappedValue<*>> by allValueArgumentsStore
}
