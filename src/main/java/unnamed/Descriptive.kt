package unnamed

interface Descriptive : DeclarationElement
{
    // May return null when no type is known.
    fun getTypeInfo(): KotlinType?
}
