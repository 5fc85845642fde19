package unnamed

interface ContentSource {
    fun resolve(name: Name?, location: LookupLocation?): Classifier
    fun collectItems(descriptorKindFilter: DescriptorKindFilter, nameFilter: Function1<in Name?, Boolean?>): MutableCollection<Descriptor?>?

    object ContentSourceDefaults {

        // The kind filter defaults to ALL, and the name filter is always
        // MethodReturnTypeMapper.INSTANCE.
        fun collectItems(source: ContentSource, descriptorKindFilter: DescriptorKindFilter = DescriptorKindFilter.ALL): MutableCollection<Descriptor?>? {
            return source.collectItems(descriptorKindFilter, MethodReturnTypeMapper.INSTANCE)
        }
    }
}
