/*
 * Runnable whose kind picks the action. Kind 0 reports the argument string to a ResultReporter
 * with Boolean.FALSE. Any other kind passes the target and the PlaybackMetrics argument to
 * PlaybackMetricsReporter.reportMetrics.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;

public final class DispatchRunnable3 implements Runnable {
    public final int kind;
    public final Object argument;
    public final Object target;

    public DispatchRunnable3(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.argument = arg;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                ((ResultReporter) this.target).report((String) this.argument, Boolean.FALSE);
                return;
            }
            default: {
                PlaybackMetricsReporter.reportMetrics((PlaybackMetricsReporter) this.target, (PlaybackMetrics) this.argument);
                return;
            }
        }
    }
}
