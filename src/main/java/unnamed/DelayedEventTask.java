/*
 * Runnable that, when run, turns the span from startMillis to now into a timing value through
 * zzet.c and hands it to the event builder's message via z.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.internal.zzaco;
import com.google.ads.interactivemedia.v3.internal.zzafw;
import com.google.ads.interactivemedia.v3.internal.zzafx;
import com.google.ads.interactivemedia.v3.internal.zzafy;
import com.google.ads.interactivemedia.v3.internal.zzet;

public final class DelayedEventTask implements Runnable {
    public final zzafx eventBuilder;
    public final long startMillis;

    public DelayedEventTask(zzafx zzafx, long j) {
        this.eventBuilder = zzafx;
        this.startMillis = j;
    }

    @Override
    public final void run() {
        // Elapsed time is measured when the task runs, so it includes any delay before it was
        // scheduled.
        zzafw timing = zzet.c(this.startMillis, System.currentTimeMillis());
        zzaco builder = this.eventBuilder;
        builder.e();
        ((zzafy) builder.b).z(timing);
    }
}
