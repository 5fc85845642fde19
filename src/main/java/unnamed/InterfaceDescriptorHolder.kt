/*
 * During object initialisation, builds one ep8 marked ABSTRACT with a single type parameter named
 * T, created with IN_VARIANCE, and exposes it as interfaceDescriptor.
 */
package unnamed

object InterfaceDescriptorHolder {
    @JvmField
    val interfaceDescriptor: ep8

    /**
     * An exception thrown here fails initialisation of the object, so every later access fails
     * too.
     */
    init {
        val containingDeclaration = g94(fe4.b, ssb.f)
        val descriptor = ep8(containingDeclaration, sn1.INTERFACE, ssb.g.a.g(), pp7.e)
        descriptor.h = cj8.ABSTRACT
        descriptor.i = xs3.e_3
        val typeParameters = listOf(duc.M0(descriptor, g8d.IN_VARIANCE, vr8.f("T"), 0, pp7.e))
        if (descriptor.y == null) {
            val parameters = ArrayList(typeParameters)
            descriptor.y = parameters
            descriptor.x = yn1(descriptor, parameters, descriptor.H, descriptor.I)
            for (constructor in emptySet<ug5>()) {
                (constructor as en1).R0(descriptor.r())
            }
            interfaceDescriptor = descriptor
        } else {
            throw IllegalStateException("Type parameters are already set for " + descriptor.name)
        }
    }
}
