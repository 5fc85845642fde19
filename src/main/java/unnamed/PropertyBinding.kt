/*
 * Exposes one property holder and an integer path three ways: a serializer handle built from the
 * getter's getterNotNull and the path, a descriptor with a single named reference to that getter
 * and name and no further entries, and the holder itself.
 */
package unnamed

public abstract class PropertyBinding<Target> : TargetProviders<Target> {
  public constructor(property: PropertyHolder<Target, ConfigValue>, path: List<Int>) {
    this.property = property
    this.path = path
  }

  @JvmField
  public val property: PropertyHolder<Target, ConfigValue>

  @JvmField
  public val path: List<Int>

  public override fun getPrimaryProvider(): SerializerHandle<Target> = GetterSerializerHandle(property.getter()::getterNotNull, path)

  public override fun getSecondaryProvider(): DescriptorHandle<Target> = DescriptorHandle(listOf(NamedProperty(listOf(PropertyRef(property.getter(), property.name)))), emptyList())

  public override fun getTertiaryProvider(): PropertyHolder<Target, ConfigValue> = property
}
