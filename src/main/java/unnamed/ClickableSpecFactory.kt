/*
 * Resolves a class for lookupTarget in the given module, or null.
 */
package unnamed

object ClickableSpecFactory : ModifierFactory {

    override fun create(module: ModuleScope): ResolvedClass? {
        return findResolvedClass(module, ClassNames.lookupTarget)
    }
}
