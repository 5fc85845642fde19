package unnamed;

public final class ConsumeResultFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Placeable.Result result = (Placeable.Result) obj;
        return Unit.INSTANCE;
    }
}
