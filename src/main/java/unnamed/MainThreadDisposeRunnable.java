/*
 * A Runnable that acts on target according to kind; the pairing of kind and target type is fixed
 * at construction.
 */
package unnamed;

/**
 * Runs one of two tasks chosen by kind; the target must match the cast for that kind.
 */
public final class MainThreadDisposeRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public MainThreadDisposeRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // For kind 0, target has to be a MainThreadDisposable, otherwise this cast throws
                // ClassCastException.
                MainThreadDisposable mainThreadDisposable = (MainThreadDisposable) target;
                mainThreadDisposable.dispose();
            return;
        }
    }
}
