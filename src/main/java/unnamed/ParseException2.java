package unnamed;

/**
 * Signals a parse failure. Every constructor only passes its arguments to ProcessingException2.
 */
public final class ParseException2 extends ProcessingException2 {

    /**
     * Creates an instance.
     *
     * @param message The error message.
     */
    public ParseException2(String message) {
        super(message);
    }

    /**
     * Creates an instance.
     *
     * @param message The error message.
     * @param cause The cause.
     */
    public ParseException2(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Creates an instance.
     *
     * @param cause The cause.
     */
    public ParseException2(Throwable cause) {
        super(cause);
    }

}
