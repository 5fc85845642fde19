/*
 * Builds the end-of-input error text lazily, only when invoked, from a fixed prefix, the parser's
 * input and a closing quote.
 */
package unnamed

internal class ParseEndMessage(private val parser: Parser<Any>) : () -> Any {
    override fun invoke() = MiscHelpers2.appendChar(
            StringBuilder("Unexpected end of input: yet to parse '"),
            parser.input, '\''
        )
}
