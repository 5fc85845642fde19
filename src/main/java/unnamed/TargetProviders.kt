/*
 * Groups three handles for one target type: serializer, descriptor and property providers.
 */
package unnamed

interface TargetProviders<Target> {

    val primaryProvider: SerializerHandle<Target>
    val secondaryProvider: DescriptorHandle<Target>
    val tertiaryProvider: PropertyHolder<Target, *>
}
