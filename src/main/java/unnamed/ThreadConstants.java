/*
 * Pool sizes computed once at class load from the processor count. For example, 4 processors give
 * a core size of 5 and a maximum of 9.
 */
package unnamed;

public final class ThreadConstants {
    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;

    static {
        final int availableProcessors = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = availableProcessors + 1;
        MAX_POOL_SIZE = availableProcessors * 2 + 1;
    }
}
