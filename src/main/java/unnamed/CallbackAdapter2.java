/*
 * Bundles unrelated callbacks: refreshing an ItemAdapter, supplying a single StreamExtractor, a
 * no-op event handler, and small string and bounds helpers.
 */
package unnamed;

public final class CallbackAdapter2 implements ListenerRegistry.ClickListener, mh2, InitializerProvider {
    /**
     * Appends to the caller's builder, so earlier contents stay in front. For example, 3 and "rd"
     * add "3rd".
     */
    public static String appendIndexed(int number, String base, StringBuilder stringBuilder) {
        stringBuilder.append(number);
        stringBuilder.append(base);
        return stringBuilder.toString();
    }

    @Override
    public void accept(Object obj) {
        ((ItemAdapter) obj).refresh();
    }

    @Override
    public tk4[] createExtractors() {
        return new tk4[]{new StreamExtractor()};
    }

    @Override
    public void invoke(Object event) {
    }

    /**
     * Always throws. Callers run the bounds test themselves and call this only on failure.
     */
    public static void checkPositionLimit(int position, int limit) {
        String message = "position=" + position + ", limit=" + limit;
        throw new IndexOutOfBoundsException(message);
    }
}
