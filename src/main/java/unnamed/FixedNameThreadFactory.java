/*
 * Thread factory that gives every thread it creates the same name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class FixedNameThreadFactory implements ThreadFactory {
    public final String name;

    public FixedNameThreadFactory(String str) {
        this.name = str;
    }

    @Override
    public final Thread newThread(Runnable r2) {
        return new Thread(r2, this.name);
    }
}
