/*
 * Subclass of ObserverSubjectBase that adds a mutable Listener field and forwards its constructor
 * arguments unchanged.
 */
package unnamed;

public final class ObserverSubject extends ObserverSubjectBase {
    public Listener listener;

    public interface Listener {
    }

    public ObserverSubject(SubjectConfig config, SubjectSource source) {
        super(config, source);
    }
}
