package unnamed;

public abstract class StateHolder7 {
    public final Object state;

    /**
     * Without an argument, state comes from t52.p(Boolean.FALSE).
     */
    public StateHolder7() {
        this.state = t52.p(Boolean.FALSE);
    }

    public StateHolder7(ThrottleState value) {
        this.state = value;
    }
}
