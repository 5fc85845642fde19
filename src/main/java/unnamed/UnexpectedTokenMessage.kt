package unnamed

/**
 * Returns a simple error message when reading a token fails.
 */
class UnexpectedTokenMessage(private val td: TokenDescriptor<*>, private val text: CharSequence, private val index: Int, private val length: Int) : () -> String
{

    override operator fun invoke(): String
    {
        // The end index is index + length + 1, so the quoted text runs one character past length;
        // with index 2 and length 3 it shows characters 2 through 5.
        return "Expected ${td.kind} but got ${text.subSequence(index, length + 1 + index)}"
    }

}
