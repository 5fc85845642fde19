/*
 * Visitor over a declaration container that throws IllegalStateException naming the descriptor
 * whenever a constructor is visited.
 */
package unnamed

public class NoConstructorVisitor(container: DeclarationContainer) : Visitor(container) {

    override fun visitConstructor(descriptor: EntryName, data: Unit): Any? {
        throw IllegalStateException("No constructors should appear here: $descriptor")
    }
}
