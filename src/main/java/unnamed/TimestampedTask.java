/*
 * Records how long a step took. It measures from the stored start time to the moment run executes.
 * It then calls e() on the builder and passes the timing to B on builder.b.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.internal.zzaco;
import com.google.ads.interactivemedia.v3.internal.zzafw;
import com.google.ads.interactivemedia.v3.internal.zzafx;
import com.google.ads.interactivemedia.v3.internal.zzafy;
import com.google.ads.interactivemedia.v3.internal.zzet;

public final class TimestampedTask implements Runnable {
    public final zzafx builder;
    public final long startTime;

    public TimestampedTask(zzafx builder, long startTime) {
        this.builder = builder;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        // The end time is read when the task runs, so any delay before it runs counts in the span.
        zzafw timing = zzet.c(this.startTime, System.currentTimeMillis());
        zzaco builder = this.builder;
        builder.e();
        ((zzafy) builder.b).B(timing);
    }
}
