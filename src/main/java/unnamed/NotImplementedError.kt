/*
 * An Error whose no-argument form carries a fixed default message.
 */
package unnamed

public class NotImplementedError : Error {
    public constructor() : super("An operation is not implemented.")

    public constructor(message: String) : super(message)
}
