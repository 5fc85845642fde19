/*
 * Interface for producing a ClassEntry from a ModuleContext, or null.
 */
package unnamed

interface ModifierFactory {

    fun create(module: ModuleContext): ClassEntry?
}
