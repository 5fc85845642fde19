package unnamed;

public final class LibraryInit {
    public static final int FLAGS;

    // Loading this class runs the initializer
    static {
        FLAGS = 0;
        // Runs once, when this class is first initialized, for example on the first read of FLAGS.
        Initializer.instance.ensureInitialized();
    }
}
