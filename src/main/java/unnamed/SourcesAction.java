package unnamed;

public final class SourcesAction implements NullaryFunction {
    public final SourcesState state;
    public final UnaryFunction callback;

    public SourcesAction(SourcesState sourcesState, UnaryFunction function1) {
        this.state = sourcesState;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        if (this.state.hasSources) {
            this.callback.invoke(SourcesScreen.ReviewSources);
            return UnitResult.INSTANCE;
        }
        this.callback.invoke(SourcesScreen.AddSources);
        return UnitResult.INSTANCE;
    }
}
