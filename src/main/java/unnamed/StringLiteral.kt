/*
 * String constant whose type is the module's string type and which prints wrapped in double
 * quotes.
 */
package unnamed

class StringLiteral(
    value: String
) : PrimitiveConstant<String>(value) {

    override fun getType(module: ModuleContext): TypeRef = module.types().stringType()

    /**
     * For example, the value abc prints as "abc".
     */
    override fun toString(): String = buildString {
        append('"')
        append(value)
        append('"')
    }
}
