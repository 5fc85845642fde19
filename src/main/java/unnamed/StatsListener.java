/*
 * Stats sink that passes each event's time and buffer to StatsRecorder.record together with the
 * captured source's outputs.
 */
package unnamed;

public final class StatsListener implements EventQueue.StatsSink {
    public final StatsSource value;

    public StatsListener(StatsSource value) {
        this.value = value;
    }

    @Override
    public final void onEvent(final long time, final StatsBuffer buffer) {
        StatsRecorder.record(time, buffer, this.value.outputs);
    }
}
