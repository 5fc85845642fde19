package unnamed;

public final class ErrorIgnoringHandler implements Lambda2 {
    @Override
    public final Object invoke(Object first, Object second) {
        Throwable error = (Throwable) first;
        String text = (String) second;
        return UnitValue.INSTANCE;
    }
}
