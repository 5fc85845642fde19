/*
 * Single-argument callback whose kind picks the action. Kind 0 passes the stored value as an
 * EventPayload to an EventSink argument and returns null. Any other kind puts the stored name with
 * ValueDefaults.primary and secondary into a parameters argument and returns bzc.a.
 */
package unnamed;

public final class SwitchDispatchAction implements qf5 {
    public final int kind;
    public final Object value;

    public SwitchDispatchAction(Object obj, int kind) {
        this.kind = kind;
        this.value = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((EventSink) obj).receive((EventPayload) this.value);
                return null;
            default:
                String name = (String) this.value;
                ((QueryOptions.Builder.Parameters) obj).put(name, ValueDefaults.primary, ValueDefaults.secondary);
                return bzc.a;
        }
    }
}
