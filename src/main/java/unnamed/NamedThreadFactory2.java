package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final String name;

    public NamedThreadFactory2(String str) {
        this.name = str;
    }

    @Override
    public final Thread newThread(Runnable r2) {
        return new Thread(r2, this.name);
    }
}
