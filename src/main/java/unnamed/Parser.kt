/*
 * Depth-first backtracking parser. A handle runs its steps in order and then branches to its
 * alternatives. If it has none, it succeeds only when all input is consumed. If no branch
 * succeeds, the collected errors are thrown as one ParsingException.
 */
package unnamed

import java.util.ArrayList

class Parser<Output : Copyable<Output>> {
    private class ParseState<out Output>(val value: Output, val parser: DescriptorHandle<Output>, val position: Int)

    companion object {
        fun <Output : Copyable<Output>> parse(parser: DescriptorHandle<Output>, string: CharSequence, initialValue: Output): Output? = with (string) {
            val errors = ArrayList<ParseError>()
            // Pending parse states; the last one added is tried first.
            val stack = mutableListOf(ParseState(initialValue, parser, 0))
            outer@ while (true) {
                val state = stack.removeLastOrNull() ?: break

                // Copying here stops sibling branches pushed with the same value from sharing
                // mutations.
                var currentValue = state.value.copy()
                var pos = state.position
                val subParsers = state.parser.steps
                val alternativeParsers = state.parser.alternatives

                for (rule in subParsers) {
                    val result = rule.consume(currentValue, string, pos)
                    // An Int result is the new position, and a ParseError abandons this branch
                    // only.
                    if (result is Int) {
                        pos = result
                    } else if (result is ParseError) {
                        errors += result
                        continue@outer
                    } else {
                        ParseErrors.unexpected(result, "Unexpected parse result: ")
                        return null
                    }
                }

                if (alternativeParsers.isEmpty()) {
                    if (pos == string.length) {
                        return currentValue
                    } else {
                        errors += ParseError(pos, TrailingInputMessage)
                    }
                } else {
                    // Pushing in reverse makes the first alternative pop first: for [A, B], B is
                    // pushed and then A, so A is tried next.
                    alternativeParsers.asReversed().forEach {
                        stack.add(ParseState(currentValue, it, pos))
                    }
                }
            }

            // With one error the message is "Position p: message". With several, they are sorted
            // and joined with commas after "Errors: ".
            if (errors.size > 1) {
                errors.sortWith(ErrorComparator())
            }
            throw (ParsingException(if (errors.size == 1) {
                val error = errors.single()
                "Position ${error.position}: ${error.message()}"
            } else {
                errors.joinTo(StringBuilder(errors.size * 33), ", ", "Errors: ", transform = ErrorMessageFormatter).toString()
            }))
        }
    }
}
