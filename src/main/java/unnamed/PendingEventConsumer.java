/*
 * Turns each accepted ky2 into a b1c.a sample and appends it to the target's list c. When the
 * cutoff test below passes, it also hands the sample to target.g.
 */
package unnamed;

public final class PendingEventConsumer implements mh2 {
    public final b1c target;

    public PendingEventConsumer(b1c target) {
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        ky2 cues = (ky2) obj;
        b1c.a sample = new b1c.a(cues.b, hy2.a(cues.a, cues.c));
        b1c target = this.target;
        target.c.add(sample);
        long cutoff = target.j;
        // Samples before the cutoff are kept but not written out.
        if (cutoff == -9223372036854775807L || cues.d >= cutoff) {
            target.g(sample);
        }
    }
}
