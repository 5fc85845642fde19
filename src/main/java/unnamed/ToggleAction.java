package unnamed;

/**
 * Optionally flips a boolean state, then reports its current value.
 */
public final class ToggleAction implements of5 {
    public final boolean toggle;
    public final qf5 onChanged;
    public final vq8 state;

    public ToggleAction(boolean toggle, qf5 onChanged, vq8 state) {
        this.toggle = toggle;
        this.onChanged = onChanged;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // When toggle is false the current value is reported without any change.
        if (this.toggle) {
            vq8 state = this.state;
            state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
        }
        Boolean value = (Boolean) this.state.getValue();
        value.booleanValue();
        // Listeners always get the value after any flip.
        this.onChanged.invoke(value);
        return bzc.a;
    }
}
