package unnamed

/**
 * Returns a simple error message when reading a token fails.
 */
class UnexpectedTokenMessage(private val td: TokenDescriptor<*>, private val text: CharSequence, private val index: Int, private val length: Int) : () -> String
{

    override operator fun invoke(): String
    {
        // The end index is index + length, so the quoted text is exactly length characters;
        // with index 2 and length 3 it shows characters 2 through 4.
        return "Expected ${td.kind} but got ${text.subSequence(index, length + index)}"
    }

}
