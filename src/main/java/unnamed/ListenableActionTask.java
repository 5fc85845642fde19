package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ListenableActionTask implements Runnable {
    public final AtomicBoolean completed;
    public final androidx.media3.session.b.b_2 callback;
    public final AtomicBoolean started;
    public final androidx.media3.session.b.a work;
    public final androidx.media3.session.b session;

    public ListenableActionTask(androidx.media3.session.b session, androidx.media3.session.b.a work, AtomicBoolean started, androidx.media3.session.b.b_2 callback, AtomicBoolean completed) {
        this.session = session;
        this.work = work;
        this.started = started;
        this.callback = callback;
        this.completed = completed;
    }

    @Override
    public final void run() {
        // work.run() is called on the thread running this task, and its result gets the listener,
        // dispatched through InlineExecutor.INSTANCE.
        this.work.run().addListener(new CompletionListener(this.session, this.started, this.callback, this.completed), InlineExecutor.INSTANCE);
    }
}
