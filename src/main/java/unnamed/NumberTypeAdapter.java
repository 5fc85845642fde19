package unnamed;

/**
 * Reads JSON numbers through the configured NumberReader; the shared factory uses lazily parsed
 * numbers.
 */
public final class NumberTypeAdapter extends JsonAdapter {
    public static final NumberAdapterFactory FACTORY = new NumberAdapterFactory(new NumberTypeAdapter(NumberPolicy.LAZILY_PARSED_NUMBER));
    public final NumberReader numberReader;

    public NumberTypeAdapter(NumberReader numberReader) {
        this.numberReader = numberReader;
    }

    @Override
    public final Object read(JsonInput input) {
        TokenKind token = input.peek();
        switch (token) {
            case NULL:
                input.skipNull();
                return null;
            case NUMBER:
            // Strings are also accepted, so quoted numbers pass to the reader.
            case STRING:
                return this.numberReader.readNumber(input);
            default:
                // Any other token, such as an object or boolean, fails and reports the path.
                throw new JsonFormatException("Expecting number, got: " + token + "; at path " + input.getPath());
        }
    }

    @Override
    public final void write(JsonOutput output, Object obj) {
        // A non-Number value throws ClassCastException.
        output.value((Number) obj);
    }
}
